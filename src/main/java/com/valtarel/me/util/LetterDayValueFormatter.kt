/*
 * Labels chart x-axis indices with the narrow weekday (pattern EEEEE) of Util.getDateDaysAgo(6 -
 * value); for example, index 6 passes 0.
 */
package com.valtarel.me.util

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import java.util.Locale

class LetterDayValueFormatter : IndexAxisValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return ThreadLocalSimpleDateFormat("EEEEE", Locale.getDefault()).threadLocalFormat( Util.getDateDaysAgo( (6 - value).toInt()) )
    }
}
