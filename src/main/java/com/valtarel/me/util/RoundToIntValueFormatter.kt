/*
 * Labels chart axis values as whole numbers by rounding down, so 3.9 becomes "3".
 */
package com.valtarel.me.util

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import kotlin.math.floor

class RoundToIntValueFormatter : IndexAxisValueFormatter() {
    override fun getFormattedValue(value: Float): String = floor(value).toInt().toString()
}
