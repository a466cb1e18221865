/*
 * Holds a care program as Gson reads it from JSON and converts it into the app's CareProgram
 * model, pulling display fields from the nested CareProgramMappings, deriving enrollment status
 * and mapping goal strings onto HealthGoalsEnum.
 */
package com.valtarel.me.mrc.careprograms.data

import com.google.gson.annotations.SerializedName
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.CareProgramType

data class CareProgramDto(
    @SerializedName("id")
    val id: Long,

    @SerializedName("program_length_days")
    val programLengthDays: Int?,

    @SerializedName("tags")
    val tags: List<String>?,

    @SerializedName("care_program_mappings")
    val careProgramMappings: CareProgramMappings,

    @SerializedName("care_program_request_id")
    val careProgramRequestId: String?,

    @SerializedName("care_program_subscriptions")
    val careProgramSubscriptions: List<CareProgramSubscription>?,

    @SerializedName("care_program_type")
    val careProgramType: CareProgramType?
) {
    /**
     * Returns null when the JSON has no health goals; ids that match no goalMappingIdentifier are
     * dropped, so ["a", "unknown"] yields only the goal for "a".
     */
    private fun mapHealthGoals(): List<HealthGoalsEnum>? {
        return careProgramMappings.healthGoals?.mapNotNull { goalId ->
            HealthGoalsEnum.values().firstOrNull { it.goalMappingIdentifier == goalId }
        }
    }

    /**
     * A pending request id wins over any subscription; otherwise only a subscription with isEnded
     * exactly false counts, so [isEnded=true, isEnded=null] gives UNENROLLED.
     */
    private fun resolveEnrollmentStatus(): CareProgramEnrollmentStatus {
        return when {
            careProgramRequestId != null -> CareProgramEnrollmentStatus.REQUESTED
            careProgramSubscriptions.isNullOrEmpty() -> CareProgramEnrollmentStatus.UNENROLLED
            careProgramSubscriptions.any { it.isEnded == false } -> CareProgramEnrollmentStatus.ENROLLED
            else -> CareProgramEnrollmentStatus.UNENROLLED
        }
    }

    /**
     * A missing member-facing name becomes an empty string; other nullable fields pass through.
     */
    fun toCareProgram(): CareProgram {
        return CareProgram(
            id,
            careProgramMappings.memberFacingName ?: "",
            careProgramMappings.memberFacingDescription,
            programLengthDays,
            careProgramMappings.healthTopics,
            careProgramMappings.hasBiometricsVisualization,
            careProgramType,
            resolveEnrollmentStatus(),
            mapHealthGoals(),
            careProgramMappings.biometricType
        )
    }
}
