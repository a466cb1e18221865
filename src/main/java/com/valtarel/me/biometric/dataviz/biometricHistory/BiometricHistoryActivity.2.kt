package com.valtarel.me.biometric.dataviz.biometricHistory

private const val logTag = "Biometric History Fragment"
/**
 * Standard MIME type for comma-separated values files.
 */
private const val csvMimeType = "text/csv"
