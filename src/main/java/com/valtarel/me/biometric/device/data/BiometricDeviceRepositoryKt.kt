/*
 * Holds a file-level constant, exposed to Java as BiometricDeviceRepositoryKt.
 */
@file:JvmName("BiometricDeviceRepositoryKt")

package com.valtarel.me.biometric.device.data

const val NO_DEVICE_PAIRED = -1
