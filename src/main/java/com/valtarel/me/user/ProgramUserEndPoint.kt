/*
 * Retrofit interface for the program user API: access-code checks, eligibility lookup, user
 * creation and updates, the current user, password reset and session creation. Methods that return
 * Response<...> give back non-2xx replies as a Response to inspect. validateEmail and
 * updateRegisterProgramUser return the parsed body directly, so Retrofit throws HttpException for
 * a non-2xx reply.
 */
package com.valtarel.me.user

import com.valtarel.me.model.AuthorizedProgramUserResponse
import com.valtarel.me.model.CreateSessionBody
import com.valtarel.me.model.ResetPasswordResponse
import com.valtarel.me.model.VerifyEmailResponse
import com.valtarel.me.signup.models.RegisterProgramUserBody
import com.valtarel.me.signup.models.VerifyAccessCodeResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProgramUserEndPoint {
    /**
     * Uses the mobileapi path, while verifyCode sends the same code query to /api/v3/verify_code.
     */
    @GET("/mobileapi/v1/code-check")
    suspend fun verifyAccessCode(
        @Query("code")
        verificationCode: String,
    ): Response<VerifyAccessCodeResponse>?

    @GET("/api/v3/verify_code")
    suspend fun verifyCode(
        @Query("code")
        verificationCode: String,
    ): Response<VerifyAccessCodeResponse>?

    @GET("/mobileapi/v1/auth/config/user")
    suspend fun validateEmail(@Query("email") email: String): VerifyEmailResponse

    @GET("/api/v3/program_users")
    suspend fun checkEligibility(
        @Query("code") code: String?,
        @Query("member_id") memberId: String?,
        @Query("dob") dateOfBirth: String?,
    ): Response<AuthorizedProgramUserResponse>?

    @POST("/api/v3/program_users")
    suspend fun createUser(@Body programUserBody: ProgramUserBody): Response<AuthorizedProgramUserResponse>

    /**
     * Same POST path as createUser; only the body type differs.
     */
    @POST("/api/v3/program_users")
    suspend fun createCentralAuthUser(@Body centralAuthProgramUserBody: CentralAuthProgramUserBody): Response<AuthorizedProgramUserResponse>?

    @PATCH("/api/v3/program_users/{id}/tokens")
    suspend fun updateFcmToken(@Path("id") id: Long, @Body programUserBody: ProgramUserBody): Response<AuthorizedProgramUserResponse>?

    @PATCH("/api/v3/program_users/{id}")
    suspend fun updateProgramUser(
        @Path("id") id: Long,
        @Body programUserBody: ProgramUserBody,
    ): Response<AuthorizedProgramUserResponse>?

    @PATCH("/api/v3/program_users/{id}")
    suspend fun updateRegisterProgramUser(
        @Path("id") id: Long,
        @Body registerProgramUserBody: RegisterProgramUserBody,
    ): AuthorizedProgramUserResponse

    /**
     * updateProgramUser, updateRegisterProgramUser and this method all PATCH the same path and
     * differ only in the body they send.
     */
    @PATCH("/api/v3/program_users/{id}")
    suspend fun updateCentralAuthInvitedUser(
        @Path("id") id: Long,
        @Body centralAuthProgramInvitedUserBody: CentralAuthProgramInvitedUserBody,
    ): Response<AuthorizedProgramUserResponse>?

    @GET("/api/v3/me")
    suspend fun getUser(): Response<AuthorizedProgramUserResponse>

    /**
     * v4 counterpart of getUser with the same response type.
     */
    @GET("/api/v4/me")
    suspend fun getUserV4(): Response<AuthorizedProgramUserResponse>

    /**
     * A GET that carries the email as a query parameter.
     */
    @GET("/api/v4/forgot_password")
    suspend fun resetPassword(@Query("email") email: String): Response<ResetPasswordResponse>

    /**
     * Sends a CreateSessionBody and reads back the authorized user.
     */
    @POST("/api/v4/sessions-auth")
    suspend fun createSession(@Body createSessionBody : CreateSessionBody): Response<AuthorizedProgramUserResponse>

}
