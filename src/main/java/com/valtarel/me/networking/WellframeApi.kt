/*
 * Retrofit signup calls: they verify an access code sent as the "code" query parameter, create a
 * program user, and create or patch a central-auth registration by id. These suspend functions
 * return parsed bodies rather than Response, so Retrofit throws HttpException on a non-2xx reply
 * instead of returning it.
 */
package com.valtarel.me.networking

import com.valtarel.me.model.ProgramUser
import com.valtarel.me.signup.models.RegisterProgramUserBody
import com.valtarel.me.signup.models.VerifyAccessCodeResponse
import com.valtarel.me.user.ProgramUserBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WellframeApi {
    @GET("/api/v3/verify_code")
    suspend fun verifyAccessCode(@Query("code") accessCode: String): VerifyAccessCodeResponse

    @POST("/api/v3/program_users")
    suspend fun createNewUser(@Body programUserBody: ProgramUserBody): ProgramUser

    @POST("/api/v3/register")
    suspend fun createNewCentralAuthUser(
        @Body
        registerProgramUserBody: RegisterProgramUserBody
    ): ProgramUser

    @PATCH("/api/v3/register/{id}")
    suspend fun updateCentralAuthUser(
        @Path("id") id: Long,
        @Body
        registerProgramUserBody: RegisterProgramUserBody
    ): ProgramUser
}
