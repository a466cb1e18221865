/*
 * Holds the biometric type a user selects for health tracking.
 */
package com.valtarel.me.me.healthtracker.model

import com.valtarel.me.ui.profile.model.TrackerBiometricType

data class BiometricType(val biometricTypeName: TrackerBiometricType)
