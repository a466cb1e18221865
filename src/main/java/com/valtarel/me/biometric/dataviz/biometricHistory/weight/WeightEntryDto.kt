/*
 * One weight reading as returned inside WeightDataDto.data.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import androidx.annotation.Keep

@Keep
data class WeightEntryDto(
    val id: Int,
    val value: Double,
    val date: String,
    val timestamp: String
)
