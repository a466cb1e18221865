/*
 * Retrofit interface that fetches one user's blood pressure readings, optionally limited to a date
 * range.
 */
package com.valtarel.me.me.bloodpressure

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BloodPressureEndpoint {
    @GET("mobileapi/v1/biometrics/blood_pressure/users/{id}")
    suspend fun getBloodPressureData(
        @Path("id") id: Int,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null
    ): Response<BloodPressureDataDto>
}
