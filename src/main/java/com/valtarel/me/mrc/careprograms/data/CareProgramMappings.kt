/*
 * Nested mappings object inside the care program JSON, with every field nullable because Gson
 * leaves absent keys null; CareProgramDto reads these fields when building CareProgram.
 */
package com.valtarel.me.mrc.careprograms.data

import com.google.gson.annotations.SerializedName
import com.valtarel.me.ui.profile.model.TrackerBiometricType

data class CareProgramMappings(
    @SerializedName("member_facing_name")
    val memberFacingName: String?,

    @SerializedName("member_facing_description")
    val memberFacingDescription: String?,

    @SerializedName("health_topics")
    val healthTopics: List<String>?,

    @SerializedName("health_goals")
    val healthGoals: List<String>?,

    @SerializedName("has_biometrics_visualization")
    val hasBiometricsVisualization: Boolean?,

    @SerializedName("biometric_type")
    val biometricType: TrackerBiometricType?,
)
