/*
 * Models a medication reminder as a PatientReminder fixed to the medication type, plus search
 * metadata that Gson reads from the "medication" JSON key. It supplies the medication-specific
 * title strings, note visibility and stop-taking check, and offers a field-by-field copy.
 */
package com.valtarel.me.reminder.medication.model

import com.google.gson.annotations.SerializedName
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.Type
import java.util.Date

class MedicationReminder(serverId: Long? = null) :
        PatientReminder(
                type = Type.MEDICATION_REMINDER,
                serverId = serverId
        ) {

    @SerializedName("medication")
    var medicationSearchMetaData: MedicationSearchMetaData? = null

    override val noteIsEditable = false

    override fun actionBarTitle(isEditing: Boolean): Int =
            if (isEditing) R.string.edit_medication else R.string.new_medication

    /**
     * Builds a new reminder with the same serverId and assigns each field;
     * medicationSearchMetaData ends up as the same object, so changing its medId through one
     * reminder shows in the other.
     */
    fun copy(): MedicationReminder =
            MedicationReminder(serverId).also { newReminder ->
                    newReminder.type = type
                    newReminder.name = name
                    newReminder.note = note
                    newReminder.startDate = startDate
                    newReminder.endDate = endDate
                    newReminder.repeatType = repeatType
                    newReminder.repeatInterval = repeatInterval
                    newReminder.repeatValues = repeatValues
                    newReminder.times = times
                    newReminder.seenByProgramUser = seenByProgramUser
                    newReminder.clientId = clientId
                    newReminder.medicationSearchMetaData = medicationSearchMetaData
            }

    override fun shouldShowNotes(): Boolean {
        // Only a null or empty note hides notes; a note of just spaces still counts as present.
        return (!note.isNullOrEmpty())
    }

    override fun shouldShowStopTakingDialog(): Boolean {
        // True once the start date is now or in the past, so yesterday gives true and tomorrow
        // gives false; a null start date gives false.
        return startDate?.let { startDate ->
            val current = Date()
            return startDate <= current
        } ?: false
    }
}
