/*
 * Wraps the user endpoint in suspend calls that log their name and then either unwrap the Retrofit
 * Response through extractBody or return it or the endpoint's value unchanged. With extractBody, a
 * failed call or an error while reading its response both come back as a plain null, after a log
 * line tagged with the call's label. Calls that return the raw Response leave status codes and
 * error bodies to the caller. No state is kept beyond the injected endpoint, and no call depends
 * on another having run first.
 */
package com.valtarel.me.user

import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.model.AuthorizedProgramUserResponse
import com.valtarel.me.model.CreateSessionBody
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.ResetPasswordResponse
import com.valtarel.me.model.VerifyEmailResponse
import com.valtarel.me.signup.models.RegisterProgramUserBody
import com.valtarel.me.signup.models.VerifyAccessCodeResponse
import com.valtarel.me.util.DateUtil
import retrofit2.Response
import timber.log.Timber

// This code defines a class called ProgramUserRemoteStore
// that interacts with a remote API (using ProgramUserEndPoint)
// to manage user data for a program (e.g., creating a user,
// resetting a password, verifying a code, or updating user
// info).
class ProgramUserRemoteStore(
    private val endpoint: ProgramUserEndPoint
) {

    /**
     * Works on a nullable Response, so a missing response, a non-2xx status and a thrown error all
     * reach the caller as the same null. A successful response with an empty body also gives null.
     * The apiCall label is used only in log text.
     */
    private fun <T> Response<T>?.extractBody(
        apiCall: String = ""
    ): T? {
        // Any Throwable raised while checking the status or reading the body is logged with its
        // message and turned into null rather than thrown.
        return try {
            if (this != null && isSuccessful) {
                body()
            } else {
                Timber.e("API call failed: $apiCall")
                null
            }
        } catch (t: Throwable) {
            Timber.e(t, "Error: $apiCall - ${t.message}")
            null
        }
    }
    suspend fun checkEligibility(programUser: ProgramUser): AuthorizedProgramUserResponse? {
        // A present date of birth is sent as an ISO date string; a null date is passed on as null.
        val dateOfBirth = programUser.dateOfBirth?.let { DateUtil.ISO_DATE_FORMAT.threadLocalFormat(it) }
        Timber.d("calling checkEligibility")
        return endpoint.checkEligibility(programUser.verificationCode, programUser.memberId, dateOfBirth).extractBody("checkEligibility")
    }

    suspend fun createCentralAuthUser(centralAuthProgramUserBody: CentralAuthProgramUserBody): AuthorizedProgramUserResponse? {
        Timber.d("calling createCentralAuthUser")

        // Failures from this call are logged under the label "post".
        return endpoint.createCentralAuthUser(centralAuthProgramUserBody).extractBody("post")
    }

    /**
     * Returns the raw Response so the caller can read the status code; nothing here catches an
     * exception from the endpoint.
     */
    suspend fun createSession(email: String, password: String): Response<AuthorizedProgramUserResponse> {
        Timber.d("calling createSession")
        return endpoint.createSession(CreateSessionBody(email, password))
    }

    suspend fun createUser(programUser: ProgramUser): Response<AuthorizedProgramUserResponse> {
        Timber.d("calling createUser")
        return endpoint.createUser(ProgramUserBody(programUser))
    }

    suspend fun fetchUser(flagChecker: FirebaseFlagChecker): Response<AuthorizedProgramUserResponse> {
        Timber.d("calling fetchUser Me endpoint")
        // The flag only picks which endpoint version is called; both give the same response type
        // to the caller.
        return if (flagChecker.isDoneScreenContactInfoEnabled()) {
            endpoint.getUserV4()
        } else {
            endpoint.getUser()
        }
    }

    suspend fun resetPassword(email: String): Response<ResetPasswordResponse> {
        Timber.d("calling resetPassword")
        return endpoint.resetPassword(email = email)
    }

    suspend fun updateCentralAuthInvitedUser(centralAuthProgramInvitedUserBody: CentralAuthProgramInvitedUserBody): AuthorizedProgramUserResponse? {
        Timber.d("calling updateCentralAuthInvitedUser")
        // The id for the request path comes from the nested programUser in the body.
        val userId = centralAuthProgramInvitedUserBody.programUser.id
        return endpoint.updateCentralAuthInvitedUser(userId, centralAuthProgramInvitedUserBody).extractBody("updateCentralAuthInvitedUser")
    }

    suspend fun updateFcmToken(programUser: ProgramUser): AuthorizedProgramUserResponse? {
        Timber.d("calling updateFcmToken")
        // programUser.id must be set: a null id throws NullPointerException before any request is
        // made.
        return endpoint.updateFcmToken(programUser.id!!, ProgramUserBody(programUser)).extractBody("patchFcmToken")
    }
    suspend fun updateProgramUser(programUser: ProgramUser): AuthorizedProgramUserResponse? {
        Timber.d("calling updateProgramUser")
        return endpoint.updateProgramUser(programUser.id!!, ProgramUserBody(programUser)).extractBody("updateProgramUser")
    }
    suspend fun updateRegisterProgramUser(registerProgramUserBody: RegisterProgramUserBody): AuthorizedProgramUserResponse {
        Timber.d("calling updateRegisterProgramUser")
        // No extractBody here, so the endpoint's result is returned as is and any exception it
        // throws reaches the caller.
        return endpoint.updateRegisterProgramUser(registerProgramUserBody.programUser.id, registerProgramUserBody)
    }

    suspend fun validateEmail(email: String): VerifyEmailResponse {
        Timber.d("calling validateEmail")
        return endpoint.validateEmail(email)
    }

    suspend fun verifyAccessCode(verificationCode: String): VerifyAccessCodeResponse? {
        Timber.d("calling verifyAccessCode")
        return endpoint.verifyAccessCode(verificationCode).extractBody("verifyAccessCode")
    }

    /**
     * Mirrors verifyAccessCode but calls a different endpoint; both return null on any failure.
     */
    suspend fun verifyCode(verificationCode: String): VerifyAccessCodeResponse? {
        Timber.d("calling verifyCode")
        return endpoint.verifyCode(verificationCode).extractBody("verifyCode")
    }
}
