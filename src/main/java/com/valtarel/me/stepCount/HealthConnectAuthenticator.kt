package com.valtarel.me.stepCount

import android.annotation.SuppressLint
import android.app.Activity
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.stepCount.logging.StepCountFacade
import com.valtarel.me.stepCount.ui.HealthConnectSheetFragment
import com.valtarel.me.util.di.getUserSessionScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.get

import timber.log.Timber

const val DEFAULT_MANUAL_STEP_VALUE = 0

/**
 * Runs the Health Connect authentication flow: refreshes the permission state,
 * shows the connect sheet when permissions are missing and records the result
 * in preferences, the tracking state and the event logs.
 */
class HealthConnectAuthenticator(val activity: Activity) {
    private var completionCallback: (() -> Unit)? = null

    private val manualStepTrackingUtil: ManualStepTrackingUtil = get(ManualStepTrackingUtil::class.java)
    private val userPreferences: SharedPreferences by lazy {
        getUserSessionScope().get(SharedPreferences::class, named("PER_USER_PREFERENCES"))
    }

    private val appPreferences: SharedPreferences by lazy {
        getUserSessionScope().get(SharedPreferences::class, named("PER_APP_PREFERENCES"))
    }

    private val flagChecker: FirebaseFlagChecker = get(FirebaseFlagChecker::class.java)
    private val stepCountFacade: StepCountFacade = get(StepCountFacade::class.java)

    internal suspend fun handleAuthResult(success: Boolean) {
        val healthConnectManager: HealthConnectManager = get(HealthConnectManager::class.java)
        healthConnectManager.refresh()
        // Written on every result, success or decline. The date is epoch milliseconds stored as a
        // string.
        userPreferences.edit().putBoolean("connect_to_health_connect_dialog", true).apply()
        userPreferences.edit().putString("google_health_permission_date", System.currentTimeMillis().toString())
            .apply()
        if (success) {
            // Log success event
            stepCountFacade.logUserNonUiEvents("PROGRAM_USER-STEP_HEALTH_CONNECT_SUCCESS")
            manualStepTrackingUtil.setCurrentlyTrackingManually(false)
            appPreferences.edit().putBoolean("physical_activity_task_enabled", true).apply()
        } else {
            // Enable manual step tracking
            if (!manualStepTrackingUtil.currentlyTrackingManually()) {
                manualStepTrackingUtil.setCurrentlyTrackingManually(true)
                manualStepTrackingUtil.setNewValue(DEFAULT_MANUAL_STEP_VALUE)
            }
        }

        // Update the ui with the tracking state
        TrackingStateRepository.updateSettingsRepository(success)

        TrackingStateRepository.updatePassiveStateRevertedLiveData(false)
        StepTrackingEvent.logAuthenticationComplete(success)

        if (!success) {
            // Log declined event
            stepCountFacade.logUserNonUiEvents("PROGRAM_USER-STEP_HEALTH_CONNECT_DECLINED")
        }

        TrackingStateRepository.updateTrackingStateLiveData()
        completionCallback?.invoke()
        // Cleared after running so a later result, such as one arriving from the sheet, cannot
        // invoke the same callback twice.
        completionCallback = null
    }

    @SuppressLint("RestrictedApi")
    private fun showConnectSheet() {
        // With the flag off, no sheet is shown and handleAuthResult never runs, so the stored
        // callback is never invoked.
        if (flagChecker.isHealthConnectEnabled()) {
            val healthConnectSheet =
                HealthConnectSheetFragment({ success ->
                    CoroutineScope(Dispatchers.Main).launch {
                        handleAuthResult(success)
                    }
                })

            val activity = this.activity
            // AppCompatActivity is a FragmentActivity, so both branches show the sheet the same
            // way. Any other Activity only logs, and the callback stays pending.
            if (activity is AppCompatActivity) {
                healthConnectSheet.show(activity.supportFragmentManager, "Health Connect Sheet")
            } else if (activity is FragmentActivity) {
                healthConnectSheet.show(activity.supportFragmentManager, "Health Connect Sheet")
            } else {
                Timber.e("Activity type not supported for HealthConnect dialog")
            }
        }
    }

    /**
     * Starts [startAuthentication] in a new coroutine on the main dispatcher,
     * without suspending the caller.
     */
    fun authenticateSynchronously() {
        // Returns before the flow runs and passes no callback, so the caller gets no completion
        // signal.
        CoroutineScope(Dispatchers.Main).launch {
            startAuthentication()
        }
    }

    /**
     * Refreshes the Health Connect permission state and either shows the connect sheet
     * or, when permissions are already granted, completes the authentication directly.
     * [callback] runs once the authentication result has been handled.
     */
    suspend fun startAuthentication(callback: (() -> Unit)? = null) {
        // Overwrites any pending callback, so a second call before the first result is handled
        // drops the earlier callback.
        completionCallback = callback
        StepTrackingEvent.logEvent("Start authentication")
        val healthConnectManager: HealthConnectManager = get(HealthConnectManager::class.java)
        healthConnectManager.refresh()
        // Read only after refresh() so the decision uses the current permission state rather than
        // a stale one.
        if(!healthConnectManager.permissionsGranted.value) {
            showConnectSheet()
        } else {
            handleAuthResult(true)
        }
    }
}
