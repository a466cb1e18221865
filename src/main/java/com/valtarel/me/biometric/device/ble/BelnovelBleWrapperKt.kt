/*
 * Holds a private, file-level log tag string constant.
 */
@file:JvmName("BelnovelBleWrapperKt")

package com.valtarel.me.biometric.device.ble

private const val LOG_TAG = "BelnovelBleWrapper"
