/*
 * Login operations used by the view model layer. They cover the repository's pre-login user email,
 * an email check that chooses between password login and identity-provider login, and password
 * login followed by post-login setup. Both suspend functions switch to the IO dispatcher and turn
 * any thrown exception into an error response instead of letting it propagate.
 */
package com.valtarel.me.login

import android.content.Context
import android.content.SharedPreferences
import com.valtarel.me.logger.PendoController
import com.valtarel.me.model.EmailResponseBody
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.UseCaseResponse
import com.valtarel.me.model.VerifyEmailResponse
import com.valtarel.me.policies.PoliciesRepository
import com.valtarel.me.policies.SpecificConsentRepository
import com.valtarel.me.preference.setLongPref
import com.valtarel.me.settings.repository.SettingsRepository
import com.valtarel.me.stepCount.TrackingStateRepository
import com.valtarel.me.user.OAuthConfigViewModel
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DateUtil
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.SystemJobsManager
import com.valtarel.me.util.di.getUserSessionScope
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named
import timber.log.Timber

class LoginUserUseCase(
    private val programUserRepository: ProgramUserRepository,
    private val settingsRepository: SettingsRepository,
    private val policiesRepository: PoliciesRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val systemJobsManager: SystemJobsManager,
    private val context: Context,
    private val oAuthConfigViewModel: OAuthConfigViewModel,
    private val specificConsentRepository: SpecificConsentRepository
){
    fun getUserEmail(): String {
        // A missing email becomes an empty string.
        return programUserRepository.preLoginUser.email ?: ""
    }

    fun setUserEmail(email: String) {
        programUserRepository.preLoginUser.email = email
    }

    /**
     * A repository error is returned unchanged. A blank-string success value yields
     * EmailResponseBody(true, null). A non-null idpConfig stores the OAuth config and protocol,
     * then yields EmailResponseBody(false, idpConfig). Any other value becomes an error with
     * message "unknown".
     */
    suspend fun verifyEmail(email: String): RepositoryResponse<out Any> =
        withContext(dispatcherProvider.io()) {
            try {
                val emailResponse = programUserRepository.validateEmail(email)
                if (emailResponse is RepositoryResponse.RepositoryError) {
                    return@withContext emailResponse
                }

                val successResponse = emailResponse as RepositoryResponse.RepositorySuccess<VerifyEmailResponse>
                val value: Any? = successResponse.value
                if ((value as? String)?.isBlank() == true) {
                    val payload = EmailResponseBody(true, null)
                    RepositoryResponse.RepositorySuccess(payload)
                } else if (successResponse.value.idpConfig != null) {
                    val payload =
                        EmailResponseBody(false, successResponse.value.idpConfig)
                    oAuthConfigViewModel.repository.setOauthConfigValue(successResponse.value.idpConfig!!)
                    // A null protocol alongside an idpConfig throws here, and the catch below
                    // turns that into an error response.
                    oAuthConfigViewModel.repository.setSKUConfigValue(successResponse.value.protocol!!)
                    RepositoryResponse.RepositorySuccess(payload)
                } else {
                    RepositoryResponse.RepositoryError(
                        Exception("unknown")
                    )
                }


            } catch (e: Exception) {
                RepositoryResponse.RepositoryError(e)
            }
        }

    /**
     * A repository error is converted directly. After a successful login the user is refreshed and
     * the setup steps run, and an exception in either of those still returns UseCaseError.
     */
    suspend fun loginProgramUser(username: String, password: String):
            UseCaseResponse<ProgramUser> =
        withContext(dispatcherProvider.io()) {
            try {
                val repositoryResponse = programUserRepository.loginProgramUser(username, password)

                if (repositoryResponse is RepositoryResponse.RepositoryError) {
                    return@withContext repositoryResponse.toUseCaseResponse()
                }

                val loggedInUser = (repositoryResponse as RepositoryResponse.RepositorySuccess<ProgramUser>).value

                programUserRepository.refreshProgramUser()
                completeLoginSteps(loggedInUser)

                UseCaseResponse.UseCaseSuccess(loggedInUser)

            } catch (e: Exception) {
                UseCaseResponse.UseCaseError(e)
            }
        }

    /**
     * Runs synchronously on the caller's thread. It stamps the last-active time in per-user
     * preferences from the user session scope, schedules the FCM token sync, and starts the
     * settings, tracking, consent and policy updates. The user's verificationCode is
     * force-unwrapped and must be non-null.
     */
    fun completeLoginSteps(loggedInUser: ProgramUser) {
        Timber.d("Completing Login Steps")

        PendoController.updateUser(loggedInUser)
        getUserSessionScope().get<SharedPreferences>(qualifier = named("PER_USER_PREFERENCES"))
            .setLongPref("last active time", DateUtil.nowInMillis())
        systemJobsManager.schedule(SystemJobsManager.JOB_FLAG_SYNC_FCM_TOKEN, false)
        settingsRepository.fetchSettings()
        TrackingStateRepository.initializeTrackingState()
        specificConsentRepository.synchronizeConsentPreferences(context)
        policiesRepository.fetchPolicies(loggedInUser.verificationCode!!)
    }

}
