package com.valtarel.me.view

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.Preference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A preference row that shows its date as the summary and picks a new one in a date picker. The
 * change listener sees the new [date] already set; when it refuses, the previous date comes back.
 */
class DateDialogPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Preference(context, attrs) {

    val date: Calendar = Calendar.getInstance()

    private val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? = a.getString(index)

    /** Takes the initial date as "yyyy-MM-dd" text; other values keep the current date. */
    public override fun onSetInitialValue(defaultValue: Any?) {
        (defaultValue as? String)?.let { runCatching { format.parse(it) }.getOrNull() }?.let { date.time = it }
        summary = format.format(date.time)
    }

    override fun onClick() {
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                val previous = date.time
                date.set(year, month, dayOfMonth)
                if (callChangeListener(format.format(date.time))) {
                    summary = format.format(date.time)
                } else {
                    date.time = previous
                }
            },
            date[Calendar.YEAR],
            date[Calendar.MONTH],
            date[Calendar.DAY_OF_MONTH],
        ).show()
    }
}
