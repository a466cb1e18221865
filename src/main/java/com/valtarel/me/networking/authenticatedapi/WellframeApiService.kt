/*
 * Retrofit interface for the care-program, health-goal and health-topic calls, each building its
 * URL from a WellframeApiEndpoints template. Every method suspends and returns the raw Response,
 * so callers read the status code and body themselves rather than getting an exception for an HTTP
 * error.
 */
package com.valtarel.me.networking.authenticatedapi

import com.valtarel.me.activation.data.HealthGoalRequestBody
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.mrc.careprograms.data.CareProgramDto
import com.valtarel.me.mrc.careprograms.data.CareProgramRequestBody
import com.valtarel.me.mrc.careprograms.data.HealthTopicDto
import com.valtarel.me.ui.profile.model.CareProgram
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface WellframeApiService {
    /**
     * The locale string is added as a query parameter after the templated path.
     */
    @GET(WellframeApiEndpoints.API_URL_FETCH_CARE_PROGRAMS)
    suspend fun fetchCarePrograms(@Path("memberUuid") memberUuId: String,
                                  @Query("locale") language: String): Response<List<CareProgramDto>>

    @GET(WellframeApiEndpoints.API_URL_FETCH_CARE_PROGRAMS_REQUEST)
    suspend fun fetchCareProgramRequests(
        @Path("memberUuid") memberUuId: String
    ): Response<List<CareProgramRequest>>

    /**
     * The numeric id is turned into text to fill the program_user_id segment.
     */
    @GET(WellframeApiEndpoints.API_URL_ENROLLED_CARE_PROGRAMS)
    suspend fun fetchEnrolledCarePrograms(
        @Path("program_user_id") programUserId: Long
    ): Response<List<CareProgram>>

    @POST(WellframeApiEndpoints.API_URL_POST_REQUEST_TO_ENROLL)
    suspend fun postRequestToEnroll(
        @Path("memberUuid") memberUuId: String,
        @Body body: CareProgramRequestBody
    ): Response<CareProgramRequest>

    /**
     * The reply is parsed as the same type that was sent as the body.
     */
    @PUT(WellframeApiEndpoints.API_URL_SUBMIT_HEALTH_GOAL)
    suspend fun putHealthGoal(
        @Path("memberUuid") memberUuId: String,
        @Body body: HealthGoalRequestBody
    ): Response<HealthGoalRequestBody>

    @GET(WellframeApiEndpoints.API_URL_FETCH_HEALTH_TOPICS)
    suspend fun fetchHealthTopics(
        @Path("memberUuid") memberUuId: String
    ): Response<List<HealthTopicDto>>
}
