package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import java.util.Date

// Data models
data class WeightDataPoint(
    val datePosition: Float,
    val date: Date,
    val value: Float?
)
