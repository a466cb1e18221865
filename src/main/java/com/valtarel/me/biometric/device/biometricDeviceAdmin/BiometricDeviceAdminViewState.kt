/*
 * View state pairing a BiometricDevice with an Android visibility value for unpair instructions.
 */
package com.valtarel.me.biometric.device.biometricDeviceAdmin

import com.valtarel.me.biometric.device.BiometricDevice

data class BiometricDeviceAdminViewState(
    val device: BiometricDevice,
    val unpairInstructionVisibility: Int
)
