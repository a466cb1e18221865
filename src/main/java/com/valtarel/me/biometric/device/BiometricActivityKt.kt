/*
 * Holds the intent extra keys and the request codes BiometricActivity uses to tell its OCR and BLE
 * sub-activity results apart.
 */
@file:JvmName("BiometricActivityKt")

package com.valtarel.me.biometric.device

internal const val EXTRA_PERIPHERAL = "extra_survey_peripheral"
internal const val EXTRA_DEVICE_ID = "extra_device_id"
internal const val REQUEST_CODE_PAIR_OCR: Int = 0
internal const val REQUEST_CODE_PAIR_BLE: Int = 1
internal const val REQUEST_CODE_BIOMETRIC_FROM_SETTINGS: Int = 2
