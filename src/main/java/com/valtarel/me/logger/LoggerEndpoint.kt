/*
 * Retrofit interface that POSTs a batch of context events as the request body, suspending until
 * the call finishes.
 */
package com.valtarel.me.logger

import com.valtarel.me.logger.model.LoggerEventsBody
import retrofit2.http.Body
import retrofit2.http.POST

interface LoggerEndpoint {
    @POST("/api/v3/context_events")
    suspend fun submit(
        @Body events: LoggerEventsBody?
    )
}
