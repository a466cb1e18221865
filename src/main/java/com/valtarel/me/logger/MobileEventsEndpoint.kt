/*
 * Declares one Retrofit suspend call that posts a MobileEventsBody as the request body.
 */
package com.valtarel.me.logger

import com.valtarel.me.logger.model.MobileEventsBody

import retrofit2.http.Body
import retrofit2.http.POST

interface MobileEventsEndpoint {
    @POST("/api/v3/mobile_events")
    suspend fun submit(@Body events: MobileEventsBody)
}
