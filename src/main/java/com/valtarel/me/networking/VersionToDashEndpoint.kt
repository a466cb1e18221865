/*
 * Retrofit PATCH that sends an AppVersionBody for the program user with the given id and returns
 * the parsed AppVersion inside the Response.
 */
package com.valtarel.me.networking

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.Path

interface VersionToDashEndpoint {

    @PATCH("/api/gambit/v1/program_users/{id}")
    suspend fun patch(
        @Path("id") id: Long,
        @Body body: AppVersionBody
    ): Response<AppVersionBody.AppVersion>
}
