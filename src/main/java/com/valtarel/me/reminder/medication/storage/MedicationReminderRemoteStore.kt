/*
 * Wraps the Retrofit medication schedule endpoint and forwards each call to it, returning what the
 * server sends back. Create, amend and patch do not send the reminder as it is: they copy it,
 * clear the search metadata on the copy, and send the copy and the metadata side by side in one
 * body. Amend and patch also need the reminder's serverId to build the request path.
 */
package com.valtarel.me.reminder.medication.storage

import com.google.gson.annotations.SerializedName
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.reminder.medication.model.MedicationSearchMetaData
import com.valtarel.me.reminder.medication.model.MedicationSearchResults
import org.koin.java.KoinJavaComponent
import retrofit2.Response

object MedicationReminderRemoteStore {
    // The search metadata travels next to the schedule, not inside it
    data class EntireMedicationScheduleBody(
        @SerializedName("medication_schedule")
        var medicationReminder: MedicationReminder?,
        @SerializedName("medication")
        var medicationSearchMetaData: MedicationSearchMetaData?
    )

    /**
     * The getter runs on every access, so each call fetches the endpoint from Koin instead of
     * caching it; Koin must already have a MedicationScheduleEndPoint binding, or the lookup
     * throws.
     */
    private val endpoint: MedicationScheduleEndPoint
        get() = KoinJavaComponent.get(MedicationScheduleEndPoint::class.java)

    suspend fun amendMedicationSchedule(medicationReminder: MedicationReminder): MedicationReminder? {
        val medicationSearchMetaData = medicationReminder.medicationSearchMetaData
        // The metadata is cleared on the copy so that it is sent only under the medication key,
        // not also inside the schedule.
        val reminder = medicationReminder.copy()
        reminder.medicationSearchMetaData = null
        val entireMedicationScheduleBody =
            EntireMedicationScheduleBody(
                reminder,
                medicationSearchMetaData
            )
        // A null serverId throws a NullPointerException here, before any request is sent.
        return endpoint.amendMedicationSchedule(medicationReminder.serverId!!, entireMedicationScheduleBody)
    }

    suspend fun deleteMedicationSchedule(medicationScheduleId: Long): Response<MedicationReminder>? {
        return endpoint.deleteMedicationSchedule(medicationScheduleId)
    }

    suspend fun getMedicationSchedules(): List<MedicationReminder>? {
        return endpoint.getMedicationSchedules()
    }

    /**
     * Builds the same body as amend but returns the whole Response, so the caller sees the status
     * code instead of only the decoded reminder.
     */
    suspend fun patchMedicationSchedule(medicationReminder: MedicationReminder): Response<MedicationReminder>? {
        val medicationSearchMetaData = medicationReminder.medicationSearchMetaData
        val reminder = medicationReminder.copy()
        reminder.medicationSearchMetaData = null
        val entireMedicationScheduleBody =
            EntireMedicationScheduleBody(
                reminder,
                medicationSearchMetaData
            )
        return endpoint.patchMedicationSchedule(medicationReminder.serverId!!, entireMedicationScheduleBody)
    }

    /**
     * A null reminder still results in a post, with both body fields null.
     */
    suspend fun postMedicationSchedule(medicationReminder: MedicationReminder?): MedicationReminder? {
        val medicationSearchMetaData = medicationReminder?.medicationSearchMetaData
        val reminder = medicationReminder?.copy()
        reminder?.medicationSearchMetaData = null
        val entireMedicationScheduleBody =
            EntireMedicationScheduleBody(
                reminder,
                medicationSearchMetaData
            )
        return endpoint.postMedicationSchedule(entireMedicationScheduleBody)
    }

    suspend fun searchMedication(
        query: String,
        pageSize: Int
    ): List<MedicationSearchResults>? {
        return endpoint.searchMedication(query, pageSize)
    }
}
