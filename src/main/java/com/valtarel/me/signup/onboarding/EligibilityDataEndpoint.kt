/*
 * Declares a Retrofit GET request for eligibility data that sends code as a query parameter.
 */
package com.valtarel.me.signup.onboarding

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface EligibilityDataEndpoint {
    @GET("api/v3/eligibility_data")
    suspend fun get(
        @Query("code")
        code: String?,
    ): Response<EligibilityData>
}
