/*
 * One reading: its id, values, and date and timestamp strings.
 */
package com.valtarel.me.me.bloodpressure

import androidx.annotation.Keep

@Keep
data class BloodPressureEntryDto(
    val id: Int,
    val values: List<Double>,
    val date: String,
    val timestamp: String
)
