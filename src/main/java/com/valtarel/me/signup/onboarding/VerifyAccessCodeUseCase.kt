/*
 * Checks an access code against the remote program-user store on the IO dispatcher. When the reply
 * is valid, it copies the hospital and codes onto the repository's pre-login user, logs the
 * hospital to Crashlytics metadata and replaces the local policy store with the returned policies.
 * Both entry points follow this flow but call different remote methods, and only verifyCodeCheck
 * also pushes the reply's auth config into the OAuth config repository. Each wraps its whole body
 * in one try/catch, so a network failure, a null hit by a non-null assertion or an invalid code
 * all come back as UseCaseError rather than thrown.
 */
package com.valtarel.me.signup.onboarding

import android.content.SharedPreferences
import com.valtarel.me.model.UseCaseResponse
import com.valtarel.me.model.UseCaseResponse.UseCaseError
import com.valtarel.me.model.UseCaseResponse.UseCaseSuccess
import com.valtarel.me.policies.PoliciesRepository
import com.valtarel.me.signup.models.VerifyAccessCodeResponse
import com.valtarel.me.user.OAuthConfigRepository
import com.valtarel.me.user.ProgramUserRemoteStore
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.FirebaseCrashlyticsUtil
import kotlinx.coroutines.withContext
import timber.log.Timber

class VerifyAccessCodeUseCase(
    private val programUserRemoteStore: ProgramUserRemoteStore,
    private val programUserRepository: ProgramUserRepository,
    private val policiesRepository: PoliciesRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val oAuthRepository: OAuthConfigRepository,
    private val appPreferences: SharedPreferences
) {

    @Deprecated("OLD Way to verify Access code, use below verifyCodeCheck() instead")
    suspend fun verifyAccessCode(verificationCode: String): UseCaseResponse<VerifyAccessCodeResponse> {
        return withContext(dispatcherProvider.io()) {
            try {
                val response = programUserRemoteStore.verifyCode(verificationCode)

                // A null response and one whose valid flag is false or null both take the error
                // branch.
                if (response?.valid == true) {

                    // A valid reply must carry a hospital; if it is null the assertion throws and
                    // the catch returns UseCaseError before any pre-login field is written.
                    response.hospital!!.let {
                        programUserRepository.preLoginUser.hospital = it
                        programUserRepository.preLoginUser.verificationCode = verificationCode
                        programUserRepository.preLoginUser.specificAccessCode = response.specificAccessCode

                        FirebaseCrashlyticsUtil.logFirebaseMetaData(appPreferences, it)
                    }

                    // update local policies store with the policies returned by access code verification
                    policiesRepository.updateLocalStore(response.policies)

                    UseCaseSuccess(response)
                } else {
                    // The remote reply is not attached here, so callers cannot tell a rejected
                    // code from a null response.
                    Timber.e("Access code is invalid")
                    // be explicit about code being invalid
                    UseCaseError(IllegalArgumentException("Invalid access code"))

                }

            } catch (e: Exception) {
                Timber.e(e)
                UseCaseError(e)
            }
        }
    }

    /*
    * Verifies that the access code provided is valid, handles setting user.hospital in preLoginUser
    * if success and assigning proper authConfig if available
    *
    */
    suspend fun verifyCodeCheck(verificationCode: String): UseCaseResponse<VerifyAccessCodeResponse> {
        return withContext(dispatcherProvider.io()) {
            try {
                val response = programUserRemoteStore.verifyAccessCode(verificationCode)

                if (response?.valid == true) {
                    response.hospital!!.let {
                        programUserRepository.preLoginUser.hospital = it
                        programUserRepository.preLoginUser.verificationCode = verificationCode
                        programUserRepository.preLoginUser.specificAccessCode = response.specificAccessCode

                        FirebaseCrashlyticsUtil.logFirebaseMetaData(appPreferences, it)

                    }
                    // The auth config is optional, but once present both idpConfig and protocol
                    // must be non-null. The OAuth value is stored before protocol is checked, so a
                    // missing protocol leaves the new OAuth value and the already written
                    // pre-login fields in place while the call still returns UseCaseError.
                    response.authConfig?.let {
                        // sets authConfig according to Program sent from remote store
                        val idpConfig = it.idpConfig!!
                        oAuthRepository.setOauthConfigValue(idpConfig)
                        val configProtocol = it.protocol!!
                        oAuthRepository.setSKUConfigValue(configProtocol)
                    }
                    // Policies are written only after the hospital and auth config steps succeed,
                    // so any earlier failure leaves the local policy store unchanged.
                    policiesRepository.updateLocalStore(response.policies)
                    UseCaseSuccess(response)

                } else {
                    Timber.e("Access code is invalid")
                    // be explicit about code being invalid
                    UseCaseError(IllegalArgumentException("Invalid access code"))

                }

            } catch (e: Exception) {
                Timber.e(e)
                UseCaseError(e)
            }
        }
    }
}
