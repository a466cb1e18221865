/*
 * Retrofit API that reads and patches the morning push cadence at one path; both calls suspend and
 * return the raw Response for callers to check.
 */
package com.valtarel.me.settings.datasource

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

interface NotificationSettingsEndpoint {
    @GET("/api/v3/morning_push_cadence")
    suspend fun getMorningPushCadence(): Response<MorningPushCadenceDto>

    @PATCH("/api/v3/morning_push_cadence")
    suspend fun patchMorningPushCadence(
        @Body cadenceDto: MorningPushCadenceDto
    ): Response<Unit>
}
