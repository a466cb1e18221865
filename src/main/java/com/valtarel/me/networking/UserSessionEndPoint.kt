/*
 * Retrofit logout calls that POST a LogoutBody; the two differ only in path. Response<Unit>
 * exposes the status code without parsing a body.
 */
package com.valtarel.me.networking

import com.valtarel.me.login.model.LogoutBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UserSessionEndPoint {
    @POST("/mobile/keymaster/v1/logout")
    suspend fun logoutCentralAuthUser(@Body body: LogoutBody): Response<Unit>

    @POST("/keymaster/mobile/v1/logout")
    suspend fun logoutCentralAuthUserDev(@Body body: LogoutBody): Response<Unit>
}
