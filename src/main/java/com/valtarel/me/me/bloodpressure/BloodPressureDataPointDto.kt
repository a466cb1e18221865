/*
 * Describes each reading's shape: its size, format and labels.
 */
package com.valtarel.me.me.bloodpressure

import androidx.annotation.Keep

@Keep
data class BloodPressureDataPointDto(
    val size: Int,
    val format: String,
    val labels: List<String>
)
