/*
 * Decides whether step counts are tracked passively or entered manually by combining the stored
 * passive tracking setting with permission checks. Without the Health Connect flag,
 * initializeTrackingState fills the Android permission, Google account and Google Fit permission
 * fields, which allPermissionsGranted and getTrackingState read later. With the flag, permissions
 * come from HealthConnectManager instead. When the setting says passive but permissions are
 * missing, the setting is patched back to false and passiveStateRevertedLiveData is posted true.
 * Observers see the current mode through trackingStateLiveData once updateTrackingStateLiveData
 * runs.
 */
package com.valtarel.me.stepCount

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.valtarel.me.WellframeApplication
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.settings.datasource.SettingsLocalDataStore
import com.valtarel.me.settings.repository.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

object TrackingStateRepository : KoinComponent {
    private val flagChecker: FirebaseFlagChecker by inject()

    /**
     * Filled by initializeTrackingState and cleared by disconnect; the Google Fit path of
     * allPermissionsGranted needs it to be non-null.
     */
    var googleAccount: GoogleSignInAccount? = null
    var androidPermissionGranted = false
    var googleFitPermissionGranted = false
    /**
     * Holds the setting read at initialization; null means the user has not chosen a mode yet.
     */
    private var cachedPassiveTrackingEnabled: Boolean? = null
    /**
     * Starts at NEED_TO_ASK and changes only when updateTrackingStateLiveData runs.
     */
    val trackingStateLiveData = MutableLiveData<TrackingState>(TrackingState.NEED_TO_ASK)

    fun allPermissionsGranted(): Boolean {
        // With Health Connect enabled, the three Google Fit fields are ignored.
        if (flagChecker.isHealthConnectEnabled()) {
            val healthConnectManager: HealthConnectManager = KoinJavaComponent.get(HealthConnectManager::class.java)
            return healthConnectManager.permissionsGranted.value
        }
        // All three checks must pass, so a missing account alone gives false even when both
        // permission flags are true.
        return androidPermissionGranted && googleFitPermissionGranted && googleAccount != null
    }

    /**
     * Disconnects googleFit client by removing it from the user device fitness configuration
     * Signs out user and revokes access for app
     * Resets local data repository tracking state key
     */
    fun disconnect() {
        // The Google calls run in the background, so the local state below is reset without
        // waiting for them to finish.
        CoroutineScope(Dispatchers.Default).launch {
            googleAccount?.let {
                Fitness.getConfigClient(
                    WellframeApplication.instance,
                    it
                ).disableFit()
            }
            val googleSignInClient = GoogleSignIn.getClient(
                WellframeApplication.instance,
                GoogleSignInOptions.Builder().addExtension(getFitnessOptions()).build()
            )
            googleSignInClient.signOut()
            googleSignInClient.revokeAccess()
        }
        // Patches the stored setting to false and signals the revert to observers.
        resetPassiveTracking()
        googleAccount = null
        googleFitPermissionGranted = false
        StepTrackingEvent.logEvent("Google account disconnected from app")
    }

    /**
     * Returns instance of fitness options to request/check permissions
     */
    fun getFitnessOptions(): GoogleSignInOptionsExtension {
        return FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ).build()
    }

    /**
     * Returns TrackingState.NEED_TO_ASK on default
     * ...returns PASSIVE when the setting is true and all permissions are granted
     * ...returns MANUAL when the setting is false
     * If passive tracking is enabled in settings repository but permissions are not granted, repository will be reverted
     */
    fun getTrackingState(): TrackingState {
        val settings = SettingsLocalDataStore.get()
        val passiveTrackingEnabled = settings?.passiveTrackingEnabled

        // Example: a stored true with any permission missing patches the setting to false, posts
        // the revert flag and yields MANUAL. A null settings object or a null field falls through
        // to NEED_TO_ASK.
        if (passiveTrackingEnabled != null) {
            return when (passiveTrackingEnabled) {
                true -> {
                    if (allPermissionsGranted()) {
                        TrackingState.PASSIVE
                    } else {
                        resetPassiveTracking()
                        TrackingState.MANUAL
                    }
                }
                false -> TrackingState.MANUAL
            }
        }

        return TrackingState.NEED_TO_ASK
    }

    /**
     * Reads the stored passive tracking setting.
     * Retrieves googleAccount for checking permissions
     */
    fun initializeTrackingState() {
        // Health Connect permissions are read through allPermissionsGranted instead, so the Google
        // Fit fields keep their current values.
        if (flagChecker.isHealthConnectEnabled()) {
            return
        }

        val settings = SettingsLocalDataStore.get()
        cachedPassiveTrackingEnabled = settings?.passiveTrackingEnabled
        // Without a stored setting no state is set
        if (cachedPassiveTrackingEnabled == null) return

        val context = WellframeApplication.instance
        // Below Android Q the check returns false, so the Android permission counts as granted.
        androidPermissionGranted = !needsPhysicalActivityPermission(context)
        googleAccount = GoogleSignIn.getLastSignedInAccount(context)
        googleFitPermissionGranted = hasFitPermissions()

        // A passive setting without Google Fit access is reverted through disconnect, which also
        // clears the account and patches the setting to false.
        if (cachedPassiveTrackingEnabled == true && !googleFitPermissionGranted) {
            disconnect()
        }
    }

    /**
     * Checks for android ACTIVITY recognition permissions returns false if available
     */
    fun needsPhysicalActivityPermission(context: Context): Boolean {
        // ACTIVITY_RECOGNITION became a runtime permission at Android Q, so older devices never
        // need it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACTIVITY_RECOGNITION
            ) != PackageManager.PERMISSION_GRANTED
    }


    private fun hasFitPermissions(): Boolean {
        // Without a signed-in account there is nothing to check, so the result is false.
        googleAccount
            ?.let {
                return GoogleSignIn.hasPermissions(it, getFitnessOptions())
            }
            ?: run {
                return false
            }
    }

    fun updateTrackingStateLiveData() {
        trackingStateLiveData.value = getTrackingState()
        trackingStateLiveData.postValue(getTrackingState())
    }

    private fun resetPassiveTracking() {
        updateSettingsRepository(false)
        updatePassiveStateRevertedLiveData(true)
    }

    val passiveStateRevertedLiveData = MutableLiveData(false)

    /**
     * postValue lets this be called off the main thread; observers receive the value later on the
     * main thread.
     */
    fun updatePassiveStateRevertedLiveData(value: Boolean) {
        passiveStateRevertedLiveData.postValue(value)
    }

    /**
     * Persists the passive tracking choice through the SettingsRepository resolved from Koin.
     */
    fun updateSettingsRepository(value: Boolean) {
        val settingsRepository: SettingsRepository =
            KoinJavaComponent.get(SettingsRepository::class.java)
        SettingsRepository.patchTrackingStateTask(settingsRepository, value)?.passiveTrackingEnabled
    }
}
