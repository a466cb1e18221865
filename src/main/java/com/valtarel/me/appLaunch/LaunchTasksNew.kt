/*
 * Runs the app's launch sequence and publishes its outcome as a LaunchStatus state flow.
 * onEveryAppLaunch checks the network and the minimum supported version, reports the app version
 * and then calls onNewAppSession. Unless a stored preference skips it, onNewAppSession refreshes
 * the program user and branches on token, user and error into a no-user, unapproved-caregiver,
 * enrollment, error or security-prompt status, or else into validateSession. validateSession
 * fetches the FCM token, checks policies and runs a chain of refreshes before settling on
 * ValidSession. The last write to mutableLaunchStatus wins, so the order of assignments decides
 * what observers finally see.
 */
package com.valtarel.me.appLaunch

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.valtarel.me.common.ApplicationVersion
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.logger.PendoController
import com.valtarel.me.me.programNotification.ProgramNotificationManager
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.Status
import com.valtarel.me.mrc.benefits.ResourcesFeatureFlagDataSource
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.policies.PoliciesRepository
import com.valtarel.me.security.SecurityDuration
import com.valtarel.me.signup.onboarding.EnrollProgramUserUseCase
import com.valtarel.me.stepCount.HealthConnectManager
import com.valtarel.me.stepCount.ManualStepTrackingUtil
import com.valtarel.me.stepCount.PassivePhysicalActivityGoalReacherChecker
import com.valtarel.me.user.OAuthConfigRepository
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.hasNetworkConnection
import com.valtarel.me.util.isNetworkRelatedException
import com.valtarel.me.util.isUnapprovedUserError
import com.valtarel.me.util.isUnauthorizedError
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import timber.log.Timber

/**
 * Runs the tasks needed on app launch and on every new app session.
 * These tasks vary depending on whether a user is logged in or not.
 */
class LaunchTasksNew(
    internal val programUserRepository: ProgramUserRepository,
    internal val oauthConfigRepo: OAuthConfigRepository,
    private val policiesRepository: PoliciesRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val appVersionToServerUseCase: SendAppVersionToServerUseCase,
    private val enrollProgramUserUseCase: EnrollProgramUserUseCase,
    internal val context: Context,
    private val appPrefs: SharedPreferences,
    internal val resourcesFeatureFlagDataSource: ResourcesFeatureFlagDataSource,
    private val firebaseFeatureFlagChecker: FirebaseFlagChecker,
    private val featureFlagRepository: FeatureFlagRepository,
    private val healthConnectManager: HealthConnectManager
) {

    /**
     * Reset to null at the start of each fetchFirebaseToken call and filled in later by the
     * Firebase listener, so a read soon after a fetch may still see null.
     */
    internal var fcmToken: String? = null
    /**
     * Jobs started by checkOAuth and the update helpers are appended here; nothing in this class
     * removes them.
     */
    private val launchJobs: MutableList<Job> = ArrayList()

    /* Current launch status of the app, exposed read-only through `launchStatusFlow`. */
    internal val mutableLaunchStatus = MutableStateFlow<LaunchStatus>(LaunchStatus.Idle)
    /**
     * Read-only view for observers; it starts as Idle.
     */
    val launchStatusFlow: StateFlow<LaunchStatus> = mutableLaunchStatus

    /**
     * Runs on IO. The token check comes first, so no refresh is attempted without a token. The
     * repository is refreshed before programUser is read, so the cached user reflects the refresh
     * even when the response is an error.
     */
    private suspend fun checkCurrentUser() =
        withContext(Dispatchers.IO) {
            if (!AuthDataSource.hasToken()) {
                Timber.d("has no token no user state")
                handleNoUser()
                return@withContext
            }
            val repositoryResponse = programUserRepository.refreshProgramUser()
            val currentProgramUser = programUserRepository.programUser

            // Migration runs for any non-null cached user, including users whose launch ends below
            // in an error or no-network status.
            migrateAuthTokens(currentProgramUser)

            when {
                currentProgramUser == null -> {
                    Timber.d("current user is null no user state")
                    handleNoUser()
                    return@withContext
                }

                // A failed refresh with a cached user is classified by its exception, and the
                // first matching branch wins. For example, an IOException reports no network even
                // for an unapproved caregiver.
                repositoryResponse is RepositoryResponse.RepositoryError -> {
                    val exception = repositoryResponse.exception
                    when {
                        exception is IOException -> {
                            Timber.d("Setting no network state in checkCurrentUser")
                            mutableLaunchStatus.value = LaunchStatus.NoNetworkSession
                            return@withContext
                        }
                        exception is HttpException && isUnauthorizedError(exception) -> {
                            Timber.d("Setting no user state in checkCurrentUser")
                            handleNoUser()
                            return@withContext
                        }
                        exception is HttpException && isUnapprovedUserError(exception) -> {
                            Timber.d("Setting unapproved user state in checkCurrentUser")
                            handleUnapprovedCaregiver(currentProgramUser)
                            return@withContext
                        }
                        // Reached only for errors that are neither an IOException nor a matched
                        // HTTP error. In that case a caregiver not yet ENROLLED gets enrollment
                        // retried instead of a launch error.
                        currentProgramUser.unapprovedCaregiver &&
                                currentProgramUser.status != Status.ENROLLED -> {
                            Timber.d("Enrolling unapproved user in checkCurrentUser")
                            enrollUnapprovedUser(currentProgramUser)
                            return@withContext
                        }
                        else -> {
                            Timber.e(exception, "Launch Error")
                            mutableLaunchStatus.value = LaunchStatus.LaunchError(exception)
                            return@withContext
                        }
                    }
                }
            }
            // Reached only with a non-null user and a non-error response. Showing the prompt skips
            // validateSession entirely for this pass.
            if (shouldShowSecurityPrompt()) {
                Timber.d("LaunchTasksNew shouldShowSecurityPrompt")
                mutableLaunchStatus.value = LaunchStatus.ShowSecurityPrompt
            } else {
                Timber.d("LaunchTasksNew onForegroundWithValidSession")
                validateSession(currentProgramUser)
            }
        }

    /**
     * Either flag selects the Koin qualifier "mock", otherwise "remote" is used. The three
     * fetchers run concurrently on standalone IO scopes that are not tracked in launchJobs or tied
     * to the caller, so this returns at once. The catch covers the Koin lookup and the launches,
     * not failures inside the coroutines.
     */
    private fun fetchCareProgramTopics() {
        val isEmptyMock = featureFlagRepository.isFeatureFlagEnabled("Use Mock Care Programs on resources") ||
                featureFlagRepository.isFeatureFlagEnabled("Use Empty Mock Care Programs on resources")

        Timber.d("Care Programs FF enabled")
        val healthTopicName = if (isEmptyMock) "mock" else "remote"

        try {
            val healthTopicRepository =
                KoinJavaComponent.get<HealthTopicRepository>(HealthTopicRepository::class.java, named(healthTopicName))
            // A user whose uuid is null passes this check but then starts nothing and logs
            // nothing.
            if (programUserRepository.programUser != null) {
                programUserRepository.programUser?.uuid?.let { uuid ->
                    CoroutineScope(Dispatchers.IO).launch {
                        HealthTopicsFetcher(healthTopicRepository, uuid)()
                    }

                    CoroutineScope(Dispatchers.IO).launch {
                        CareProgramsFetcher(healthTopicRepository, uuid)()
                    }

                    CoroutineScope(Dispatchers.IO).launch {
                        CareProgramRequestsFetcher(healthTopicRepository, uuid)()
                    }
                }
            } else {
                Timber.d("Skip Care Programs endpoint as program user is null")
            }
        } catch (e: Exception) {
            Timber.e(e, "Error getting Koin instance for HealthTopicRepository")
        }
    }

    /**
     * coroutineScope waits for its children, so this suspends until OAuthCheckTask finishes even
     * though the job is also recorded.
     */
    private suspend fun checkOAuth() {
        coroutineScope {
            launchJobs.add(launch(dispatcherProvider.io()) { OAuthCheckTask(this@LaunchTasksNew)() })
        }
    }

    /**
     * Returns true only after setting PolicyReview. Any exception, including the
     * NullPointerException from a null fetch result, is logged and yields false, so the session
     * continues.
     */
    private suspend fun refreshPolicies(verificationCode: String): Boolean {
        return try {
            val updatedPolicies = withContext(dispatcherProvider.io()) {
                policiesRepository.fetchPolicies(verificationCode)
            }
            if (updatedPolicies!!.privacyRequiresSigning() || updatedPolicies.eulaRequiresSigning()) {
                Timber.d("Policies out of date")
                mutableLaunchStatus.value = LaunchStatus.PolicyReview(updatedPolicies)
                return true
            } else {
                Timber.d("Policies up to date")
                return false
            }
        } catch(e: Exception) {
            Timber.e(e, "Error refreshing policies")
            return false
        }
    }

    private fun fetchFirebaseToken() {
        Timber.d("LaunchTasksNew getFirebaseToken")
        fcmToken = null
        // The completion listener fires asynchronously; fcmToken stays null if the task fails.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.log(Log.ERROR, "Fetching FCM registration token failed")
                } else {
                    fcmToken = task.result
                }
            }
    }

    /**
     * Only the first subscription is scheduled. A null or empty list does nothing.
     */
    internal fun handleProcedureSubscriptions(programSubscriptionList: List<ProcedureSubscription>?) {
        if (!programSubscriptionList.isNullOrEmpty()) {
            val subscription = programSubscriptionList[0]
            ProgramNotificationManager.work(context, subscription)
        }
    }

    /**
     * The comparison relies on ApplicationVersion's ordering. Any failure, such as a failed
     * minimum-version fetch or a missing package entry, yields true so the user is not blocked.
     */
    private suspend fun isApplicationVersionSupported(): Boolean = try {
        val minVersion = withContext(dispatcherProvider.io()) {
            MinimumVersionFetcher()()
        }
        val appVersion = ApplicationVersion(
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
        Timber.d("Application version ${appVersion.versionName}, min version ${minVersion.versionName}")
        appVersion >= minVersion
    } catch (e: Exception) {
        Timber.e("Error isApplicationVersionSupported ${e.message}")
        // Defaulting to supported when the check fails
        true
    }

    /*
     * Returns true if the duration of time passed by the user before returning the app
     * to the foreground is greater than or equal to the passed in duration. Otherwise,
     * the method returns false.
     */
    private fun hasBackgroundTimeElapsed(timeElapsed: Long): Boolean {
        // With no stored time the default is -1, and now - (-1) equals now + 1 ms. That exceeds
        // every timeout used by shouldShowSecurityPrompt, so a missing timestamp counts as
        // elapsed.
        val backgroundTimeMs = appPrefs.getLong("time_backgrounded", -1)

        return System.currentTimeMillis() - backgroundTimeMs >= timeElapsed
    }

    /**
     * A null user skips migration silently.
     */
    private fun migrateAuthTokens(currentUser: ProgramUser?) {
        currentUser?.let {
            Timber.d("migrateToAuthDataSourceTokens")
            AuthDataSource.migrateToAuthDataSourceTokens(currentUser)
        }
    }

    /**
     * A null verificationCode throws before any status is set. Policies are checked first so a
     * required review stops the session. Each update helper waits for its job (coroutineScope and
     * withContext both wait for children), so the refreshes run one after another in this order.
     */
    private suspend fun validateSession(currentProgramUser: ProgramUser) {
        fetchFirebaseToken()

        if (refreshPolicies(currentProgramUser.verificationCode!!)) {
            // Don't proceed with the current session if a policy needs to be reviewed/updated
            return
        }

        fetchCareProgramTopics()

        updateResourceFeatureFlag()
        updatePendoUser(currentProgramUser)

        if (currentProgramUser.status == Status.REGISTERED) {
            updateOnboardingState(currentProgramUser)
        }

        updateReminders()
        updateProcedures()

        // update fcm token
        updateFcmToken(currentProgramUser)

        try {
            // When the user tracks steps manually, the session is marked valid here and the Health
            // Connect update and goal check are skipped.
            val trackingManually = KoinJavaComponent.get<ManualStepTrackingUtil>(ManualStepTrackingUtil::class.java).currentlyTrackingManually()
            if(trackingManually){
                mutableLaunchStatus.value = LaunchStatus.ValidSession
                return
            }

            // Health Connect is enabled: update today's steps from it
            if (firebaseFeatureFlagChecker.isHealthConnectEnabled()) {
                healthConnectManager.updateStepsForToday()
            }
        } catch (e: Exception) {
            Timber.e("unable to call PassivePhysicalActivityGoalReacherChecker ${e.message}")
            mutableLaunchStatus.value = LaunchStatus.ValidSession
            return
        }

        try {
            // Only the access to checkTask is guarded; a failure is logged and ValidSession is
            // still set below.
            PassivePhysicalActivityGoalReacherChecker(context).checkTask
        } catch (e: Exception) {
            Timber.e("unable to call PassivePhysicalActivityGoalReacherChecker ${e.message}")
        }
        mutableLaunchStatus.value = LaunchStatus.ValidSession
    }

    /**
     * The OAuth check runs only when SSO segmentation is off. Because checkOAuth suspends until
     * its task completes, NoUser is published only after that.
     */
    private suspend fun handleNoUser() {
        if(!firebaseFeatureFlagChecker.isSSOSegmentationEnabled()){
            checkOAuth()
        }
        mutableLaunchStatus.value = LaunchStatus.NoUser
    }

    /**
     * The user is marked and saved before the token refresh starts. updateFcmToken suspends until
     * FcmTokenRefresher finishes, so the status is set last.
     */
    private suspend fun handleUnapprovedCaregiver(programUser: ProgramUser) {
        fetchFirebaseToken()
        programUser.unapprovedCaregiver = true
        programUserRepository.saveProgramUser(programUser)
        updateFcmToken(programUser)
        mutableLaunchStatus.value = LaunchStatus.UnapprovedCaregiver(programUser)
    }

    /**
     * The stored int is matched against SecurityDuration ordinals, so reordering that enum changes
     * what saved preferences mean. -1 (never set) and unknown values mean no prompt. For example,
     * with FIFTEEN stored and the app backgrounded 20 minutes ago, 1,200,000 ms is at least
     * 900,000 ms, so the prompt is shown.
     */
    private fun shouldShowSecurityPrompt(): Boolean {
        val securityTimeout = appPrefs.getInt("timeout_duration", -1)

        return when {
            securityTimeout == -1 -> false
            securityTimeout == SecurityDuration.IMMEDIATELY.ordinal -> true
            securityTimeout == SecurityDuration.FIFTEEN.ordinal -> {
                hasBackgroundTimeElapsed(TimeUnit.MINUTES.toMillis(15))
            }
            securityTimeout == SecurityDuration.THIRTY.ordinal -> {
                hasBackgroundTimeElapsed(TimeUnit.MINUTES.toMillis(30))
            }
            securityTimeout == SecurityDuration.HOUR.ordinal -> {
                hasBackgroundTimeElapsed(TimeUnit.HOURS.toMillis(1))
            }
            securityTimeout == SecurityDuration.FOUR_HOURS.ordinal -> {
                hasBackgroundTimeElapsed(TimeUnit.HOURS.toMillis(4))
            }
            else -> false
        }
    }

    /**
     * On success the user becomes ValidSession directly, without the policy, FCM or refresh steps
     * of validateSession.
     */
    private suspend fun enrollUnapprovedUser(programUser: ProgramUser) {
        val enrollProgramUserResponse = enrollProgramUserUseCase.enrollProgramUser(programUser)

        when (enrollProgramUserResponse) {
            is com.valtarel.me.model.UseCaseResponse.UseCaseSuccess -> {
                programUser.unapprovedCaregiver = false
                programUserRepository.saveProgramUser(programUser)

                mutableLaunchStatus.value = LaunchStatus.ValidSession
            }
            is com.valtarel.me.model.UseCaseResponse.UseCaseError -> {
                mutableLaunchStatus.value =
                    LaunchStatus.LaunchError(enrollProgramUserResponse.exception)
            }
        }
    }

    /**
     * withContext returns only after the launched refresher completes, so the caller waits for it.
     */
    private suspend fun updateFcmToken(programUser: ProgramUser) {
        withContext(dispatcherProvider.io()) {
            launchJobs.add(launch { FcmTokenRefresher(this@LaunchTasksNew, programUser)() })
        }
    }

    private suspend fun updateOnboardingState(currentProgramUser: ProgramUser) {
        withContext(dispatcherProvider.io()) {
            launchJobs.add(launch { OnboardingStateUpdater(currentProgramUser, this@LaunchTasksNew)() })
        }
    }

    private fun updatePendoUser(currentProgramUser: ProgramUser) {
        PendoController.updateUser(currentProgramUser)
    }

    private suspend fun updateProcedures() {
        coroutineScope {
            launchJobs.add(launch(dispatcherProvider.io()) { refreshProcedures(this@LaunchTasksNew) })
        }
    }

    /**
     * No dispatcher is given, so this runs on the caller's context, which is IO when reached from
     * checkCurrentUser.
     */
    private suspend fun updateReminders() {
        coroutineScope {
            launchJobs.add(launch { refreshReminders() })
        }
    }

    private suspend fun updateResourceFeatureFlag() {
        coroutineScope {
            launchJobs.add(launch(dispatcherProvider.io()) { refreshResources(this@LaunchTasksNew) })
        }
    }

    /**
     * Checks network state and whether the app version is supported, then starts
     * a new app session when it is.
     */
    suspend fun onEveryAppLaunch() {
        // Running is published before any check. A missing connection sets NoNetworkSession, but
        // the version check still runs and its branch overwrites that status.
        mutableLaunchStatus.value = LaunchStatus.Running

        try {
            if (!hasNetworkConnection()) {
                Timber.d("onEveryAppLaunch Setting no network state")
                mutableLaunchStatus.value = LaunchStatus.NoNetworkSession
            }
            if (isApplicationVersionSupported()) {
                appVersionToServerUseCase.sendAppVersionToServer()
                // Idle is set before the session check, so observers briefly see Idle before the
                // session outcome.
                mutableLaunchStatus.value = LaunchStatus.Idle

                onNewAppSession()
            } else {
                mutableLaunchStatus.value = LaunchStatus.ForceUpgrade
            }
        } catch (e: Exception) {
            if (e.isNetworkRelatedException()) {
                mutableLaunchStatus.value = LaunchStatus.NoNetworkSession
            } else {
                mutableLaunchStatus.value = LaunchStatus.LaunchError(e)
            }
        }
    }

    suspend fun onNewAppSession() {
        // When this preference is true, no user check runs and the status stays as the caller left
        // it.
        if(appPrefs.getBoolean("skip_checking_user", false)){
            // skip checking user
        }else{
            checkCurrentUser()
        }
    }

    /**
     * Lets outside callers overwrite the published status directly, regardless of any launch still
     * running.
     */
    fun setToIdle() {
        mutableLaunchStatus.value = LaunchStatus.Idle
    }

    fun setToNoUser() {
        mutableLaunchStatus.value = LaunchStatus.NoUser
    }
}
