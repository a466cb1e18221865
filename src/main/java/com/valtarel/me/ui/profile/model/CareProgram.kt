package com.valtarel.me.ui.profile.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.ui.profile.enum_.CareProgramEnum

import java.io.Serializable

/**
 * A care program as stored in db_care_programs and passed between screens as a Serializable extra.
 */
@Entity(tableName = "db_care_programs")
data class CareProgram(
    @PrimaryKey(autoGenerate = true)
    @SerializedName("careProgramId")
    val careProgramId: Long,
    @SerializedName("programName")
    val programName: String,
    @SerializedName("programDescription")
    val programDescription: String?,
    @SerializedName("duration")
    val duration: Int?,
    @SerializedName("healthTopic")
    val healthTopic: List<String>?,
    @SerializedName("healthVisualization")
    val healthVisualization: Boolean?,
    @SerializedName("careProgramType")
    val careProgramType: CareProgramType?,
    @SerializedName("status")
    val status: CareProgramEnrollmentStatus?,
    @SerializedName("healthGoals")
    val healthGoals: List<HealthGoalsEnum>? = null,
    @SerializedName("biometricType")
    val biometricType: TrackerBiometricType? = null
) : Serializable {
    /** The image the program shows in a list: the icon of its first health topic. */
    val listImageResId: Int
        get() = CareProgramEnum.getCareProgramIcon(this)
}

/**
 * Requesting is offered only for a program the member is neither enrolled in nor has requested.
 * A maintenance member with the request flags on may request only while care programs are offered.
 */
fun isEnrollAllowed(
    carePrograms: List<CareProgram>,
    isMaintenanceMember: Boolean,
    requestFlagsEnabled: Boolean,
    status: CareProgramEnrollmentStatus?
): Boolean {
    if (status == CareProgramEnrollmentStatus.ENROLLED || status == CareProgramEnrollmentStatus.REQUESTED) {
        return false
    }
    return if (isMaintenanceMember && requestFlagsEnabled) carePrograms.isNotEmpty() else true
}

/**
 * Maps a biometric type name such as "Weight" or "Blood Pressure" to its tracker type; an unknown
 * name throws.
 */
fun mapBiometricTypeNameToEnum(biometricTypeName: String): TrackerBiometricType =
    TrackerBiometricType.values().first {
        it.name == biometricTypeName.trim().uppercase().replace(' ', '_')
    }
