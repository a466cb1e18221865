package com.valtarel.me.networking

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthenticatedFileApi {

    /**
     * Downloads the biometric history of a program user as a CSV file.
     *
     * @param programUserId
     * @param biometricTypeKey
     * @return
     */
    @GET("mobileapi/v1/biometrics/{biometricsType}/users/{userId}/download")
    suspend fun downloadBiometricHistoryCsv(@Path("userId") programUserId: Long,
                                            @Path("biometricsType") biometricTypeKey: String,
                                            @Query("start") startDate: String? = null,
                                            @Query("end") endDate: String? = null): ResponseBody?
}
