/*
 * Holds a care program's member-facing name and biometric type, which Gson reads from snake_case
 * JSON keys; either may be null.
 */
package com.valtarel.me.main.careprogramrequest.data

import com.google.gson.annotations.SerializedName
import com.valtarel.me.ui.profile.model.TrackerBiometricType

import java.io.Serializable

data class CareProgramMapping(
    @SerializedName("member_facing_name")
    val memberFacingName: String?,
    @SerializedName("biometric_type")
    val biometricType: TrackerBiometricType?
) : Serializable
