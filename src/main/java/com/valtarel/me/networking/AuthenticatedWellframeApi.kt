/*
 * Declares the Retrofit endpoints for reminders, the token post, logout, biometric history and
 * program-user updates, all as suspend functions that callers run from a coroutine. Paths begin
 * with '/', so they resolve against the host of the base URL, and each {id} or {userId} segment is
 * filled from the matching @Path argument.
 */
package com.valtarel.me.networking

import com.valtarel.me.biometric.dataviz.BiometricHistoryItemDto
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.basic.model.BasicReminderBody
import com.valtarel.me.user.ProgramUserBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Methods returning a body type throw HttpException on a non-2xx status, while those returning
 * Response<Unit> hand the status back unchecked, so callers must test isSuccessful themselves.
 */
interface AuthenticatedWellframeApi {


    @GET("/api/v3/reminders")
    suspend fun getBasicReminders(): List<BasicReminder>

    @POST("/api/v3/reminders")
    suspend fun addBasicReminder(@Body basicReminder: BasicReminderBody) : BasicReminder

    @PATCH("/api/v3/reminders/{id}")
    suspend fun patchBasicReminder(@Path("id") id: Long, @Body basicReminder: BasicReminderBody): Response<Unit>

    @POST("/api/v3/reminders/{id}/amend")
    suspend fun amendBasicReminder(@Path("id") id: Long, @Body basicReminder: BasicReminderBody)

    @DELETE("/api/v3/reminders/{id}")
    suspend fun deleteBasicReminder(@Path("id") id: Long): Response<Unit>

    @POST("/api/v3/me/belnovel_tokens")
    suspend fun postBelnovelToken(): Response<Unit>

    @POST("/api/v3/logout")
    suspend fun logout(): Response<Unit>

    @GET("/api/biometrics/v1/program_users/{userId}/biometric_datapoints")
    suspend fun getBiometricHistory(
        @Path("userId") programUserId: Long,
        @Query("biometricType") biometricTypeKey: String
    ): List<BiometricHistoryItemDto>

    @PATCH("/api/v3/program_users/{id}")
    suspend fun updateUser(@Path("id") id: Long, @Body programUserBody: ProgramUserBody?): Response<Unit>
}
