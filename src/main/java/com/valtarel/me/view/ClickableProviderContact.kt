/*
 * A preference row that shows its title and summary in the two text views of its own widget
 * layout, with the whole summary underlined.
 */
package com.valtarel.me.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.valtarel.me.R

class ClickableProviderContact @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : Preference(context, attrs, defStyle) {

    init {
        widgetLayoutResource = R.layout.preference_provider_contact
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val summaryTextView = holder.findViewById(R.id.settingsProviderSummary) as TextView
        // The summary is turned into plain text here, so any styling it carried is replaced by the
        // single underline span over its full length.
        val content = SpannableString(summary.toString())
        content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        summaryTextView.text = content
        val titleTextView = holder.findViewById(R.id.settingsProviderTitle) as TextView
        titleTextView.text = title.toString()
    }
}
