/*
 * Registers or updates a program user during onboarding, then brings local state in line with the
 * result. The public method stamps the user with time zone, language and REGISTERED status and
 * stores the policy signature requirements in settings. It then picks a create or update call from
 * two checks: whether central auth data exists and whether the user already has an id. A failed
 * call ends the method with an error response. Otherwise the returned user is saved, optionally
 * moved to ENROLLED, refreshed, and pushed to analytics, preferences, a scheduled job and crash
 * metadata.
 */
package com.valtarel.me.signup.onboarding

import android.content.Context
import android.content.SharedPreferences
import com.valtarel.me.logger.PendoController
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.RepositoryResponse.RepositoryError
import com.valtarel.me.model.RepositoryResponse.RepositorySuccess
import com.valtarel.me.model.Settings
import com.valtarel.me.model.Status
import com.valtarel.me.model.UseCaseResponse
import com.valtarel.me.policies.SpecificConsentRepository
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.preference.setLongPref
import com.valtarel.me.settings.repository.SettingsRepository
import com.valtarel.me.signup.models.RegisterProgramUserBody
import com.valtarel.me.signup.models.RegisterProgramUserRequest
import com.valtarel.me.user.CentralAuthProgramInvitedBodyRequest
import com.valtarel.me.user.CentralAuthProgramInvitedUserBody
import com.valtarel.me.user.CentralAuthProgramUserBody
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.Constants
import com.valtarel.me.util.DateUtil
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.FirebaseCrashlyticsUtil
import com.valtarel.me.util.SystemJobsManager
import com.valtarel.me.util.di.getUserSessionScope
import com.valtarel.me.util.isUnapprovedUserError
import java.util.Calendar
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named
import retrofit2.HttpException
import timber.log.Timber

/**
 * Keeps no state of its own between calls; the central auth data is read from AuthDataSource on
 * each call.
 */
class RegisterProgramUserUseCase(
    private val programUserRepository: ProgramUserRepository,
    private val settingsRepository: SettingsRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val systemJobsManager: SystemJobsManager,
    private val context: Context,
    private val specificConsentRepository: SpecificConsentRepository,
    private val appPreferences: SharedPreferences,
) {
    suspend fun registerProgramUser(programUser: ProgramUser): UseCaseResponse<ProgramUser> {
        var user = programUser
        // Read once, before the dispatcher switch, so every branch below works from this same
        // value.
        val centralAuthData = AuthDataSource.authData
        return withContext(dispatcherProvider.io()) {
            user.timeZone = Calendar.getInstance().timeZone.id
            user.language = Constants.Language.lang

            // persist the policies (EULA & Privacy) that are required for this user
            // this is needed for them to get set for the account, as there's no other way for them to be set
            val settings = settingsRepository.settings ?: Settings()
            settings.eulaPolicyRequiresSignature =
                user.getEulaPolicySignatureRequired()
            settings.privacyPolicyRequiresSignature =
                user.getPrivacyPolicySignatureRequired()
            settings.eulaPolicyEffectiveDate = user.eulaPolicyEffectiveDate
            settings.privacyPolicyEffectiveDate =
                user.privacyPolicyEffectiveDate
            settingsRepository.saveSettings(settings)

            // Read before any repository call; later it alone decides whether
            // persistCentralAuthUser runs.
            var centralAuthUser = AuthDataSource.isCentralAuthUser()

            user.status = Status.REGISTERED
            // True only on the plain update path, with no auth data and an existing id; then the
            // locally modified user is saved after success, just before the server's copy replaces
            // it.
            val requiresUpdate = (centralAuthData == null && user.id != null)

            val requiresCreate = centralAuthData != null && user.id == null

            // Auth data and no id creates a central auth user; no auth data and no id creates a
            // program user; auth data and an id updates the central auth user; no auth data and an
            // id updates the program user.
            val result = when {
                requiresCreate -> programUserRepository.createCentralAuthUser(
                    CentralAuthProgramUserBody(
                        centralAuthData,
                        programUser,
                    ),
                )
                user.id == null -> programUserRepository.createProgramUser(user)
                centralAuthData != null -> programUserRepository.updateCentralAuthUser(
                    CentralAuthProgramInvitedUserBody(
                        centralAuthData,
                        CentralAuthProgramInvitedBodyRequest(
                            user,
                        ),
                    ),
                )
                else -> programUserRepository.updateProgramUser(
                    RegisterProgramUserBody(
                        RegisterProgramUserRequest(user),
                    ),
                )
            }
            user = when (result) {
                is RepositorySuccess -> {
                    if (requiresUpdate) programUserRepository.saveProgramUser(user)
                    // The server's copy replaces the local user from here on; a value that is not
                    // a ProgramUser throws here instead of producing an error response.
                    result.value as ProgramUser
                }
                is RepositoryError -> {
                    // Leaves withContext at once, so nothing below runs, though the settings saved
                    // above stay saved.
                    return@withContext result.toUseCaseResponse()
                }
            }

            programUserRepository.saveProgramUser(user)
            // The caregiver and access code checks use the original argument, while ENROLLED is
            // set on the server's copy; enrollment is sent only when central auth data exists.
            if (shouldEnrollWithoutCaregiver(programUser) && centralAuthData != null) {
                user.status = Status.ENROLLED
                programUserRepository.updateCentralAuthUser(
                    CentralAuthProgramInvitedUserBody(
                        centralAuthData,
                        CentralAuthProgramInvitedBodyRequest(
                            user,
                        ),
                    ),
                ).also {
                    // Only a failed enrollment update stops the flow; a successful result is
                    // discarded and the local user keeps ENROLLED.
                    if (it is RepositoryError) return@withContext it.toUseCaseResponse()
                }
            }

            // refresh the program user
            programUserRepository.refreshProgramUser().let {
                // if the error is due to an unapproved user, mark the program user accordingly
                if (it is RepositoryError) {
                    val error = it.exception
                    // Any other refresh failure is ignored and registration still succeeds; an
                    // unapproved-user HTTP error marks both the returned user and the pre-login
                    // user.
                    if (error is HttpException && isUnapprovedUserError(error)) {
                        Timber.d("Unapproved user in registerProgramUser")
                        user.unapprovedCaregiver = true
                        programUserRepository.preLoginUser.unapprovedCaregiver = true
                    }
                }
            }
            // update the pendo user
            PendoController.updateUser(user)

            // record the last active time in the per-user preferences
            val perUserPrefs: SharedPreferences =
                getUserSessionScope().get(qualifier = named("PER_USER_PREFERENCES"))
            perUserPrefs.setLongPref("last active time", DateUtil.nowInMillis())

            systemJobsManager.schedule(SystemJobsManager.JOB_FLAG_SYNC_FCM_TOKEN, false)

            // Uses the flag captured before registration rather than re-checking AuthDataSource
            // now.
            if (centralAuthUser) {
                persistCentralAuthUser(user, perUserPrefs)
            }

            FirebaseCrashlyticsUtil.logFirebaseMetaData(
                appPreferences,
                user,
                FirebaseCrashlyticsUtil.SessionState.Onboarding.displayString,
            )
            // Carries the server-returned user with any ENROLLED or unapproved-caregiver changes
            // made in this method.
            UseCaseResponse.UseCaseSuccess(user)
        }
    }

    // private helper functions
    // The enrolled status is set via the central auth update in these cases:
    //    A. Specific access code flow without caregiver
    //    B. Non-Central-Auth flow without caregiver
    private fun hasSpecificAccessCodeWithoutCaregiver(programUser: ProgramUser) =
        programUser.specificAccessCode == true &&
            programUser.caregiver == null
    /**
     * Case B is true when AuthDataSource does not report a central auth user and no caregiver is
     * set; it is evaluated at call time, unlike the flag captured in registerProgramUser.
     */
    private fun isNonCentralAuthWithoutCaregiver(programUser: ProgramUser) = AuthDataSource.isCentralAuthUser().not() &&
                programUser.caregiver == null

    /**
     * Either case is enough: for example, specificAccessCode true with no caregiver enrolls even a
     * central auth user, while a non-null caregiver always gives false.
     */
    private fun shouldEnrollWithoutCaregiver(programUser: ProgramUser) =
        hasSpecificAccessCodeWithoutCaregiver(programUser) ||
            isNonCentralAuthWithoutCaregiver(programUser)

    /**
     * Saves the user again, turns on the task completion flag in the given per-user preferences,
     * then syncs specific consent preferences; coroutineScope waits for any child coroutines
     * started inside before returning.
     */
    private suspend fun persistCentralAuthUser(
        programUser: ProgramUser,
        preferences: SharedPreferences,
    ): Unit = coroutineScope {
        programUserRepository.saveProgramUser(programUser)
        preferences.setBooleanPref("show_task_completion", true)
        specificConsentRepository.synchronizeConsentPreferences(context)
    }
}
