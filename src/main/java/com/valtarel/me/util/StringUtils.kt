package com.valtarel.me.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

object StringUtils {
    /**
     * Shows [text] in [textView] with the first case-insensitive match of [query] in bold black.
     * Line breaks count as spaces when searching; without a match the text is shown with them replaced.
     *
     * @param text      The value to display.
     * @param query     The text to highlight.
     * @param textView  The text view where we will display final result
     */
    fun setSpannableString(
            text: String,
            query: String,
            textView: TextView
    ) {

        // Replacing one character with one keeps indices equal, so a match index here is valid in
        // [text].
        val newDisplayText = text.replace("\n", " ")

        // An empty query matches at 0, giving a zero-length span and the original text.
        val index = newDisplayText.indexOf(query, 0, true)
        if (index != -1) {
            val endPoint = index + query.length

            // Spans go on the original [text], so a match keeps its line breaks.
            val spannable = SpannableStringBuilder(text)

            val desiredSpan = StyleSpan(Typeface.BOLD)
            spannable.setSpan(desiredSpan, index, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val matchSpan = ForegroundColorSpan(Color.BLACK)
            spannable.setSpan(matchSpan, index, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.setText(spannable, TextView.BufferType.NORMAL)
            return
        }

        //Default txt color case
        textView.text = newDisplayText
    }
}
