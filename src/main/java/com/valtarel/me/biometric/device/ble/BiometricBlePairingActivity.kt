package com.valtarel.me.biometric.device.ble

/**
 * Public and top-level so other files can reference it, unlike the private constants below.
 */
const val GENERIC_GLUCOSE_METER_ID = 1000

private const val PERIPHERAL_ID_KEY = "PERIPHERAL_ID"
private const val SECOND_CODE = 2
private const val THIRD_CODE = 3
