/*
 * Retrofit suspend POST calls that differ only in path; both return the raw Response, leaving HTTP
 * status checks to callers.
 */
package com.valtarel.me.login

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenEndpoint {
    @POST("keymaster/mobile/v1/token/refresh")
    suspend fun refresh(
        @Body body: RefreshTokenBody?
    ): Response<RefreshTokenResponse>

    @POST("mobile/keymaster/v1/token/refresh")
    suspend fun refreshDev(
        @Body body: RefreshTokenBody?
    ): Response<RefreshTokenResponse>
}
