/*
 * Declares the HTTP calls that Retrofit turns into requests for medication schedules and
 * medication search. Each path starts with a slash, so it resolves from the host root and ignores
 * any path in the base URL. Create, amend and patch all take the combined schedule-and-metadata
 * body.
 */
package com.valtarel.me.reminder.medication.storage

import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.reminder.medication.model.MedicationSearchResults
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MedicationScheduleEndPoint {

    @GET("/api/v3/medication_schedules")
    suspend fun getMedicationSchedules(): List<MedicationReminder>

    @POST("/api/v3/medication_schedules")
    suspend fun postMedicationSchedule(
        @Body
        medicationSchedule: MedicationReminderRemoteStore.EntireMedicationScheduleBody?
    ): MedicationReminder

    /**
     * Amend is a POST to the amend subpath rather than a PATCH, and it returns the decoded body,
     * so a non-2xx reply throws an HttpException.
     */
    @POST("/api/v3/medication_schedules/{id}/amend")
    suspend fun amendMedicationSchedule(
        @Path("id") id: Long,
        @Body medicationSchedule: MedicationReminderRemoteStore.EntireMedicationScheduleBody?
    ): MedicationReminder

    @GET("/mobileapi/v1/medications/search")
    suspend fun searchMedication(
        @Query("q") query: String,
        @Query("pageSize") pageSize: Int
    ): List<MedicationSearchResults>

    /**
     * Returning Response means a non-2xx status does not throw; the caller has to check
     * isSuccessful.
     */
    @PATCH("/api/v3/medication_schedules/{id}")
    suspend fun patchMedicationSchedule(
        @Path("id") id: Long,
        @Body
        medicationSchedule: MedicationReminderRemoteStore.EntireMedicationScheduleBody?
    ): Response<MedicationReminder>

    @DELETE("/api/v3/medication_schedules/{id}")
    suspend fun deleteMedicationSchedule(
        @Path("id") id: Long,
    ): Response<MedicationReminder>
}
