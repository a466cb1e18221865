/*
 * Retrofit GET for one user's weight history; startDate and endDate are optional query parameters,
 * and Retrofit omits either one when it is null.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

// Retrofit API interface
interface WeightEndpoint {
    @GET("mobileapi/v1/biometrics/weight/users/{id}")
    suspend fun getWeightData(
        @Path("id") id: Int,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null
    ): Response<WeightDataDto>
}
