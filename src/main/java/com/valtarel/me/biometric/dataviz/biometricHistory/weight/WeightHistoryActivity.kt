package com.valtarel.me.biometric.dataviz.biometricHistory.weight

/**
 * File-private constants, top-level so they need no companion object.
 */
private const val weightHistoryTag = "Weight History Fragment"
private const val csvMimeType = "text/csv"
