/*
 * Weight endpoint response: a user's readings with their label, units and precision.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import androidx.annotation.Keep

@Keep
data class WeightDataDto(
    val userId: Int,
    val dataTypeLabel: String,
    val units: String,
    val precision: Int,
    val data: List<WeightEntryDto>
)
