/*
 * Wraps the JSON "type" key that BiometricType.findTypeForKey resolves into a BiometricType.
 */
package com.valtarel.me.biometric.dataviz

import com.google.gson.annotations.SerializedName
import com.valtarel.me.me.bloodglucose.LegacyBiometricsApi

@LegacyBiometricsApi
data class BiometricTypeDto (
        @SerializedName("type") val biometricTypeKey: String?
)
