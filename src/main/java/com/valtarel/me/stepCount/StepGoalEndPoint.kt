/*
 * Declares the Retrofit call that posts a step goal body to the server.
 */
package com.valtarel.me.stepCount

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface StepGoalEndPoint {
    @POST("/api/v3/physical_activities/step_goals")
    suspend fun post(@Body stepGoalBody: StepGoalBody?): Response<Unit>
}
