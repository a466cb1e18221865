/*
 * Declares Retrofit calls that read the settings and send changes to them; patch returns the raw
 * Response, so error statuses do not throw.
 */
package com.valtarel.me.reminder.medication.storage

import com.valtarel.me.model.SettingsBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

interface SettingsEndpoint {

    @GET("/api/v3/settings")
    suspend fun get(): SettingsBody

    @PATCH("/api/v3/settings")
    suspend fun patch(
        @Body
        settings: SettingsBody?
    ): Response<SettingsBody>
}
