/*
 * Logs a user out by resetting the 401 flag, cancelling the next reminder alarm and all
 * notifications, and running many per-user cleanup jobs at the same time on the IO dispatcher. It
 * then closes the user session Koin scope and clears the program user and tokens. A separate path
 * ends the OpenID Connect SSO session through AppAuth: it fetches the provider's discovery config
 * and sends an end-session request that returns to the landing screen. That path records in app
 * preferences whether the SSO logout is still pending. Cleanup work is handed to task and action
 * objects that get this use case and read its internal repositories and helpers. Order matters:
 * the per-user preferences and session scope are read before the scope is closed, and tokens are
 * cleared last.
 */
package com.valtarel.me.login

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import androidx.core.content.edit

import bolts.Task

import com.valtarel.me.WellframeApplication
import com.valtarel.me.activation.data.ActivationUiStateLocalStore
import com.valtarel.me.androidsdk.core.sharedPrefsKey
import com.valtarel.me.androidsdk.persistence.NoteDao
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.database.DbMigrations
import com.valtarel.me.logger.LoggerEventsRepository
import com.valtarel.me.me.repository.BloodPressureRepository
import com.valtarel.me.me.repository.WeightRepository
import com.valtarel.me.messaging.repository.CableMessagesRepository
import com.valtarel.me.messaging.repository.PhoenixMessagesRepository
import com.valtarel.me.networking.authenticatedapi.WellframeApiRepository
import com.valtarel.me.preference.removePref
import com.valtarel.me.preference.removePrefSync
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.preference.setLongPref
import com.valtarel.me.reminder.alarms.PatientReminderAlarmManager
import com.valtarel.me.reminder.basic.BasicReminderRepository
import com.valtarel.me.storage.StorageManager
import com.valtarel.me.user.OAuthConfigRepository
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.di.getKoinInstance
import com.valtarel.me.util.di.getUserSessionScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest

import org.koin.core.qualifier.named

import timber.log.Timber

/**
 * Fields marked internal are read by the task and action objects that receive this instance during
 * cleanup; the private ones are used only inside this class.
 */
class LogoutUserUseCase(
    internal val programUserRepository: ProgramUserRepository,
    private val notificationManager: NotificationManager,
    internal val dbMigrations: DbMigrations,
    internal val storageManager: StorageManager,
    private val dispatcherProvider: DispatcherProvider,
    private val coroutineScope: CoroutineScope,
    internal val cableMessagesRepository: CableMessagesRepository,
    internal val phoenixMessagesRepository: PhoenixMessagesRepository,
    internal val appPreferences: SharedPreferences,
    private val weightRepository: WeightRepository,
    private val bloodPressureRepository: BloodPressureRepository,
    internal val instructionsDao: NoteDao,
    private val authService: AuthorizationService,
    private val oAuthConfigRepository: OAuthConfigRepository,
    private val basicReminderRepository: BasicReminderRepository,
    internal val wellframeApiRepository: WellframeApiRepository,
    internal val localUIStateStore: ActivationUiStateLocalStore
) {

    /**
     * Suspends until all cleanup ends, because coroutineScope waits for the launched program-user
     * action as well as the nested scopes. reset401Handling runs first, outside the scope, so the
     * flag is reset before any cleanup step starts.
     */
    suspend fun logout() {
        reset401Handling()
        coroutineScope {
            // Exceptions thrown directly by the steps in this block are logged instead of being
            // passed on to the caller.
            try {
                Timber.d("Logout started")
                // Launched without a join here; the enclosing coroutineScope still waits for it
                // before logout returns, while the steps below run alongside it.
                launch(dispatcherProvider.io()) { LogoutProgramUserAction(this@LogoutUserUseCase).invoke() }
                PatientReminderAlarmManager.cancelNextAlarm()
                notificationManager.cancelAll()
                // Its own inner coroutineScope makes this suspend until the launched clearing job
                // ends, so session-data cleanup starts only after that job.
                launchDeferredCleanup()
                clearUserSessionData()
                // Runs last, after every session job has joined and the tokens have been cleared.
                basicReminderRepository.resetBasicRemindersCache()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    @Deprecated("Use logout() with a provided coroutine scope")
    fun logoutDeprecated() {
        // Fire-and-forget on the injected scope: the caller gets no Job and cannot wait for or
        // observe the logout finishing.
        coroutineScope.launch {
            Timber.d("logoutDeprecated Logout started")
            logout()
        }
    }

    /**
     * Fetches the provider's discovery document asynchronously and hands the result to
     * performEndSession. If the OAuth config or its IdP section is not loaded, a !! throws, and
     * the catch turns that into the pending-SSO error path.
     */
    fun logoutFusionAuthSession(callback: FusionAuthErrorInterface?) {
        try {

            AuthorizationServiceConfiguration.fetchFromIssuer(
                Uri.parse(oAuthConfigRepository.oauthConfig!!.idpConfig!!.openidConfigUrl)
            ) { serviceConfiguration, ex ->
                performEndSession(callback, serviceConfiguration, ex)
            }
        } catch (e: Exception) {
            Timber.e(e, "Logging out of fusion auth failed")
            handleFusionAuthError(callback)
        }
    }

    private suspend fun loadOAuth() {
        oAuthConfigRepository.loadOAuthConfig()
    }

    /**
     * Loads the OAuth config first so the lookup in logoutFusionAuthSession has data to read.
     */
    suspend fun loadOAuthAndLogoutFusionAuthSession(callback: FusionAuthErrorInterface?) {
        loadOAuth()
        logoutFusionAuthSession(callback)
    }

    private fun performEndSession(
        callback: FusionAuthErrorInterface?,
        configuration: AuthorizationServiceConfiguration?,
        ex: AuthorizationException?
    ) {
        // A failed or empty discovery fetch marks the SSO logout as pending and notifies the
        // callback.
        if (configuration == null || ex != null) {
            handleFusionAuthError(callback)
            return
        }

        // Without an id token nothing is sent and no preference or callback is touched, so a
        // pending flag left by an earlier failure stays as it was.
        val idToken = AuthDataSource.fusionAuthIdToken ?: return
        // The id token hint tells the provider which session to end, and the redirect URI is the
        // app scheme the provider returns to afterwards.
        val endSessionRequest = EndSessionRequest.Builder(configuration).apply {
            setIdTokenHint(idToken)
            setPostLogoutRedirectUri(Uri.parse("com.wellframe.blueforme://auth"))
        }.build()

        // The end-session flow returns to the landing screen once the browser session is closed
        val intent = Intent(WellframeApplication.instance.applicationContext, LandingActivity::class.java)
        // Immutable PendingIntent with the fixed request code 123; another one built with the same
        // code and an equal intent matches this one instead of creating a new one.
        val permissionIntent = PendingIntent.getActivity(
            WellframeApplication.instance.applicationContext,
            123,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        authService.performEndSessionRequest(endSessionRequest, permissionIntent)
        // On the success path the pending flag is cleared and -1 is written as the timestamp, the
        // opposite of what handleFusionAuthError records.
        appPreferences.setBooleanPref("logout_sso", false)
        appPreferences.setLongPref("when_user_pressed_logout", -1)
        // The id token was read above after clearAllTokens, which keeps it for this request; it
        // ends with it, so a later logout sends no stale token.
        AuthDataSource.fusionAuthIdToken = null
    }

    // Remembers that the SSO logout still has to be done and lets the caller react
    private fun handleFusionAuthError(callback: FusionAuthErrorInterface?) {
        appPreferences.setBooleanPref("logout_sso", true)
        // Stores the failure time in milliseconds since the epoch, under the same key that the
        // success path resets to -1.
        appPreferences.setLongPref("when_user_pressed_logout", System.currentTimeMillis())
        Timber.d("Debug","handleFusionAuthError")
        callback?.handleFusionErrorState()
    }

    private suspend fun launchDeferredCleanup() {
        coroutineScope {
            launch(dispatcherProvider.io()) { ClearPendoUserAction().invoke() }
        }
    }

    /**
     * Launches each cleanup step as its own child job on the IO dispatcher, so the steps run at
     * the same time with no order among them. Only after all of them have joined does it close the
     * user session scope, clear the program user and drop the tokens.
     */
    private suspend fun clearUserSessionData() {
        coroutineScope {
            val jobs = mutableListOf<Job>()
            // The scope and the per-user preferences are fetched before any job starts, because
            // the scope is closed at the end and all jobs share this one preferences instance.
            val userSessionKoinScope = getUserSessionScope()
            val sharedPreferences =
                userSessionKoinScope.get<SharedPreferences>(named("PER_USER_PREFERENCES"))

            val clearStorageRecordJob = launch(dispatcherProvider.io()) {
                clearStorageRecords(this@LogoutUserUseCase)
            }
            // invokeOnCompletion runs the logger once the job finishes, whether it completed,
            // failed or was cancelled, and passes it the cause or null.
            clearStorageRecordJob.invokeOnCompletion(StorageRecordsDeletedLogger)
            jobs.add(clearStorageRecordJob)

            val clearPheonixJob = launch(dispatcherProvider.io()) {
                ClearPheonixMessagesTask(this@LogoutUserUseCase).run()
            }
            clearPheonixJob.invokeOnCompletion(LogsClearedLogger)
            jobs.add(clearPheonixJob)

            val clearClientLogoJob = launch(dispatcherProvider.io()) {
                ClearClientLogoTask().run()
            }
            clearClientLogoJob.invokeOnCompletion(ClientInfoClearedLogger)
            jobs.add(clearClientLogoJob)

            val clearResetConversationJob = launch(dispatcherProvider.io()) {
                ResetConversationTask(this@LogoutUserUseCase).run()
            }
            clearResetConversationJob.invokeOnCompletion(
                CableMessagesResetLogger
            )
            jobs.add(clearResetConversationJob)

            val clearBiometricDataJob = launch(dispatcherProvider.io()) {
                ClearBiometricDataTask(this@LogoutUserUseCase).run()
            }
            clearBiometricDataJob.invokeOnCompletion(PheonixMessagesClearedLogger)
            jobs.add(clearBiometricDataJob)

            val clearLogsJob = launch(dispatcherProvider.io()) {
                ClearLogsTask(this@LogoutUserUseCase).run()
            }
            clearLogsJob.invokeOnCompletion(ProgramFlagsClearedLogger)
            jobs.add(clearLogsJob)

            val clearInstructionsJob = launch(dispatcherProvider.io()) {
                ClearClientInfoTask(this@LogoutUserUseCase).run()
            }
            clearInstructionsJob.invokeOnCompletion(InstructionsClearedLogger)
            jobs.add(clearInstructionsJob)

            val resetCableMessagesJob = launch(dispatcherProvider.io()) {
                ResetCableMessagesTask(this@LogoutUserUseCase).run()
            }
            resetCableMessagesJob.invokeOnCompletion(BiometricDataClearedLogger)
            jobs.add(resetCableMessagesJob)

            // The jobs from here on have no completion logger attached.
            jobs.add(launch(dispatcherProvider.io()) { ClearCacheTask(this@LogoutUserUseCase).run() })
            jobs.add(
                launch(dispatcherProvider.io()) { ClearStepCountPrefTask(sharedPreferences).run() }
            )
            jobs.add(
                launch(dispatcherProvider.io()) { clearDefaultConversationId(sharedPreferences) }
            )
            jobs.add(
                launch(dispatcherProvider.io()) { clearGoogleFitDialogPref(sharedPreferences) }
            )
            jobs.add(
                launch(dispatcherProvider.io()) { clearHealthConnectDialogPref(sharedPreferences) }
            )
            jobs.add(
                launch(dispatcherProvider.io()) { clearGoogleHealthPermissionDate(sharedPreferences) }
            )
            jobs.add(
                launch(dispatcherProvider.io()) { clearGoogleHealthSheetPref(sharedPreferences) }
            )
            jobs.add(launch(dispatcherProvider.io()) { clearSessionState(this@LogoutUserUseCase) })

            jobs.add(launch(dispatcherProvider.io()) {
                clearPreviousResourcesFeaturePref(this@LogoutUserUseCase)
            })
            jobs.add(
                launch(dispatcherProvider.io()) {
                    clearScPrivacyConsentPref(this@LogoutUserUseCase)
                }
            )
            jobs.add(
                launch(dispatcherProvider.io()) {
                    clearAttachmentsPreferencePref(this@LogoutUserUseCase)
                }
            )
            jobs.add(
                launch(dispatcherProvider.io()) {
                    deleteCareProgramRequests(this@LogoutUserUseCase)
                }
            )
            jobs.add(
                launch(dispatcherProvider.io()) {
                    DeleteCareProgramsDbAction(this@LogoutUserUseCase).invoke()
                }
            )
            jobs.add(launch(dispatcherProvider.io()) {
                ClearUserConsentPrefAction(this@LogoutUserUseCase).invoke()
            })
            jobs.add(launch(dispatcherProvider.io()) { ClearUiStateAction(this@LogoutUserUseCase).invoke() })
            jobs.add(launch(dispatcherProvider.io()) {
                ClearMeSortOrderPrefAction(sharedPreferences).invoke()
            })
            jobs.add(launch(dispatcherProvider.io()) {
                ClearHealthTrackerTilePrefAction(sharedPreferences).invoke()
            })

            // The user session scope and tokens are dropped only after every cleanup job has finished
            jobs.joinAll()
            // A failure to close the scope is logged and does not stop the program user and tokens
            // from being cleared.
            try {
                getUserSessionScope().close()
            } catch (e: Exception) {
                Timber.e(e)
            }
            programUserRepository.clearProgramUser()
            // Runs after the scope has closed and every job has joined, so all cleanup jobs ran
            // while the tokens still existed.
            AuthDataSource.clearAllTokens()
            Timber.d("Logout completed")
        }
    }

    /**
     * The androidx edit applies asynchronously by default, so the in-memory value changes at once
     * while the disk write may lag.
     */
    private fun reset401Handling() {
        appPreferences.apply {
            edit {
                putBoolean("key_401_handling", false)
            }
        }
    }

    /**
     * The reading repository comes from the global Koin container, while the weight and blood
     * pressure caches use the injected repositories.
     */
    internal fun clearBiometricReadings() {
        getKoinInstance<BiometricReadingRepository>().deleteAllReadings()
        weightRepository.clearCache()
        bloodPressureRepository.clearCache()
    }

    /**
     * Blocks the calling thread until syncing and clearing finish, so calling it on the main
     * thread would freeze the UI. continueWithTask runs the clear whether the sync succeeded or
     * failed.
     */
    internal fun flushLoggerEvents() {
        try {
            LoggerEventsRepository.synchronizeTask()
                .continueWithTask { clearLoggerCacheAfter(it) }
                .waitForCompletion()
        } catch (ignored: InterruptedException) {
            // If the wait is interrupted, the clear is started anyway so cached events are still
            // dropped, though nothing waits for it.
            LoggerEventsRepository.clearCacheTask()
        }
    }

    /**
     * Ignores the sync task's outcome; returning the clear task makes the chain finish only when
     * the clearing does.
     */
    private fun clearLoggerCacheAfter(task: Task<*>) =
        LoggerEventsRepository.clearCacheTask()


    /**
     * Per-user entries come from the user session scope, which clearUserSessionData closes after
     * its jobs finish; the remaining keys are app-wide preferences.
     */
    internal fun clearSyncPrefs() {
        val userPreferences =
            getUserSessionScope().get<SharedPreferences>(named("PER_USER_PREFERENCES"))
        userPreferences.removePrefSync("pin")

        appPreferences.removePrefSync("timeout_duration")
        appPreferences.removePrefSync("time_backgrounded")
        appPreferences.removePrefSync("needs_unlock")
        appPreferences.removePrefSync("first_launch_timestamp")
        appPreferences.removePrefSync("previous_login")

        userPreferences.removePrefSync("biometrics")
    }

    /**
     * Keys go through sharedPrefsKey, so the entries removed are those stored under the derived
     * keys, not under the literal names.
     */
    internal fun clearProcedurePrefs() {
        appPreferences.removePref(
            prefKey = "PROCEDURE".sharedPrefsKey()
        )
        appPreferences.removePref(
            prefKey = "DISCHARGE".sharedPrefsKey()
        )
    }
}
