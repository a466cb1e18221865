/*
 * Runs the Google Fit connection flow for step tracking on behalf of one activity, which must
 * implement ActivityResultProcessor. authenticate stores a callback and starts a silent Google
 * sign-in. If TrackingStateRepository then reports all permissions granted, the flow completes at
 * once; otherwise a Google Fit sheet is shown. getAndroidPermission asks for activity recognition
 * and then for Google Fit access, and the answers come back through listeners registered at
 * construction, told apart by the two request codes. Every outcome except an unexpected result
 * code ends in onAuthenticationCompleted, which switches between passive and manual tracking and
 * fires the callback once.
 */
package com.valtarel.me.stepCount

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.valtarel.me.R
import com.valtarel.me.WellframeApplication
import com.valtarel.me.common.ActivityResultProcessor
import com.valtarel.me.stepCount.ui.GoogleFitSheetFragment
import com.valtarel.me.stepCount.ui.GoogleFitSheetViewModel
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.di.getUserSessionScope
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * The listener callbacks see every permission and activity result routed through the activity, so
 * these codes must differ from any other request code used there.
 */
const val GOOGLE_FIT_PERMISSION_REQUEST_CODE = 33
const val ANDROID_PERMISSION_REQUEST_CODE = 34

class GoogleFitAuthenticator(val activity: Activity) {
    private var completionCallback: (() -> Unit)? = null
    /**
     * Resolved from the global Koin container when the instance is built, unlike the preferences
     * below.
     */
    private val trackingUtil: ManualStepTrackingUtil =
        KoinJavaComponent.get(ManualStepTrackingUtil::class.java)


    /**
     * Lazy so that the user session scope is only looked up once the flow actually completes, not
     * at construction.
     */
    private val userPreferencesLazy = lazy {
        getUserSessionScope().get<SharedPreferences>(named("PER_USER_PREFERENCES"))
    }
    private val appPreferencesLazy = lazy {
        getUserSessionScope().get<SharedPreferences>(named("PER_APP_PREFERENCES"))
    }

    private val userPreferences: SharedPreferences
        get() = userPreferencesLazy.value

    private val appPreferences: SharedPreferences
        get() = appPreferencesLazy.value

    init {
        // Registration happens at construction, so the activity must already implement
        // ActivityResultProcessor or the cast throws; each instance adds its own pair of
        // listeners.
        registerActivityResultListeners()
    }

    /**
     * Ask for android permission
     *
     * If the permission has been granted, then instead ask for Google Fit permission
     */
    fun getAndroidPermission() {
        if (TrackingStateRepository.androidPermissionGranted) {
            requestGoogleFitPermission()
        } else {
            StepTrackingEvent.logEvent("Request Android permission")

            // ACTIVITY_RECOGNITION is a runtime permission only from Android Q; older versions
            // skip straight to the Google Fit request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                    ANDROID_PERMISSION_REQUEST_CODE
                )
            } else {
                requestGoogleFitPermission()
            }
        }
    }

    private fun requestGoogleFitPermission() {
        StepTrackingEvent.logEvent("Request Google Fit permission")

        with(TrackingStateRepository) {
            // A null account means silent sign-in failed. The account for the fitness extension is
            // stored first, and GoogleFitClient later dereferences it with !!.
            if (googleAccount == null) {
                googleAccount = GoogleSignIn.getAccountForExtension(activity, getFitnessOptions())

                GoogleSignIn.requestPermissions(
                    activity,
                    GOOGLE_FIT_PERMISSION_REQUEST_CODE,
                    googleAccount,
                    getFitnessOptions()
                )
            } else {
                // User has already granted permissions
                onAuthenticationCompleted(true)
            }
        }
    }

    private fun showGoogleFitSettingsDialog() {
        // Settings are marked disconnected before the dialog appears; whichever button is pressed
        // then confirms this through onAuthenticationCompleted(false).
        TrackingStateRepository.updateSettingsRepository(false)

        activity.alertDialog {
            setTitle(R.string.allow_access_to_google_fit)
            setMessage(activity.getString(R.string.allow_access_to_google_fit_body))

            setPositiveButton(R.string.go_to_settings) { dialog, _ ->
                val intent =
                    android.content.Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                intent.addCategory(android.content.Intent.CATEGORY_DEFAULT)
                intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK

                activity.startActivity(intent)
                // The flow ends as manual tracking right after opening app settings; it does not
                // wait for the user to return.
                onAuthenticationCompleted(false)
                dialog.dismiss()
            }

            setNegativeButton(R.string.no_thanks) { dialog, _ ->
                onAuthenticationCompleted(false)
                dialog.dismiss()
            }

            // Non-cancelable, so the only way out is one of the two buttons, and both complete the
            // flow and fire the callback.
            setCancelable(false)
            create()
            show()
        }
    }

    private fun trySilentSignIn(): Task<Unit> {
        val context = WellframeApplication.instance

        with(TrackingStateRepository) {
            // Refreshes the Android permission flag from the system before signing in, so
            // getAndroidPermission later sees the current state.
            androidPermissionGranted = !needsPhysicalActivityPermission(context)

            val googleSignInOptions = GoogleSignInOptions.Builder()
                .addExtension(getFitnessOptions())
                .build()

            val googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
            // The continuation runs after silent sign-in finishes, whether it succeeded or failed,
            // and yields a Task<Unit> for startAuthentication to chain on.
            return googleSignInClient.silentSignIn().continueWith { handleSilentSignInResult(it) }
        }
    }

    private fun handleSilentSignInResult(task: Task<GoogleSignInAccount>) {
        with(TrackingStateRepository) {
            // task.result is read only on success, because reading it from a failed task would
            // throw.
            googleAccount = if (task.isSuccessful) task.result else null
            googleFitPermissionGranted = task.isSuccessful
        }
    }

    private fun registerActivityResultListeners() {
        val activityResultProcessor = activity as ActivityResultProcessor

        activityResultProcessor.addRequestPermissionsResultListener(this::onRequestPermissionsResult)
        activityResultProcessor.addActivityOnResultListener(this::onActivityResultReceived)
    }

    private fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == ANDROID_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, for example when the request was interrupted, counts as
            // a denial.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                StepTrackingEvent.logEvent("Android permission granted")
                TrackingStateRepository.androidPermissionGranted = true
                requestGoogleFitPermission()
            } else {
                StepTrackingEvent.logEvent("Android permission not granted")
                showGoogleFitSettingsDialog()
            }
        }
    }

    private fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == GOOGLE_FIT_PERMISSION_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    StepTrackingEvent.logEvent("Google Fit permission granted")
                    onAuthenticationCompleted(true)
                }
                Activity.RESULT_CANCELED -> {
                    StepTrackingEvent.logEvent("Google Fit permission not granted")
                    showGoogleFitSettingsDialog()
                }
                else -> {
                    // Any other result code is only logged, so the completion callback stays
                    // pending.
                    StepTrackingEvent.logEvent("Google Fit permission request failed with resultCode $resultCode")
                }
            }
        }
    }

    private fun showGoogleFitSheet() {
        val description: String = activity.getString(R.string.reach_your_pa_goals)
        // The string from reach_your_pa_goals is used as a format pattern, with the app name
        // filling its placeholder.
        val title: String =
            String.format(description, activity.getString(R.string.app_name))

        val googleFitSheetViewModel = GoogleFitSheetViewModel(
            title,
            activity.getString(R.string.sync_with_google_fit)
        )

        val dialog =
            GoogleFitSheetFragment(googleFitSheetViewModel, this)

        dialog.show(
            (activity as AppCompatActivity).supportFragmentManager, "Google Fit Sheet"
        )
    }

    private fun checkPermissionsAfterSignIn(task: Task<Unit>) {
        // With both permissions already present, no UI is shown; otherwise the sheet receives this
        // authenticator so it can continue the flow.
        if (TrackingStateRepository.allPermissionsGranted()) {
            onAuthenticationCompleted(true)
        } else {
            showGoogleFitSheet()
        }
    }

    /** @see completionCallback */
    fun authenticate(callback: () -> Unit) {
        // Replaces any earlier pending callback, so only the latest caller is notified.
        completionCallback = callback
        startAuthentication()
    }

    /**
     * Called when the authentication flow has finished
     *
     * @param success if set to true, the user will be registered for step-tracking,
     * otherwise he will be registered for manual tracking
     */
    fun onAuthenticationCompleted(success: Boolean) {
        // Recorded on every outcome, success or failure, so the connect dialog counts as handled
        // either way.
        userPreferences.edit()
            .putBoolean(
                "connect_to_google_fit_dialog", true
            ).apply()

        if (success) {
            TrackingStateRepository.googleFitPermissionGranted = true

            trackingUtil.setCurrentlyTrackingManually(false)
            appPreferences.edit().putBoolean("physical_activity_task_enabled", true).apply()

            GoogleFitClient.subscribeToRecordingAPI()
        } else if (!trackingUtil.currentlyTrackingManually()) {
            trackingUtil.setCurrentlyTrackingManually(true)
            trackingUtil.setNewValue(DEFAULT_MANUAL_STEP_VALUE)
        }

        TrackingStateRepository.updateSettingsRepository(success)
        TrackingStateRepository.updatePassiveStateRevertedLiveData(false)

        StepTrackingEvent.logAuthenticationComplete(success)

        TrackingStateRepository.updateTrackingStateLiveData()

        completionCallback?.invoke()
        // Cleared after use so the callback fires at most once per authenticate call; completing
        // without a stored callback simply skips the invoke.
        completionCallback = null
    }

    /**
     * Trigger the authentication flow, which may include opening some popups to allow the user
     * to give additional permissions.
     */
    fun startAuthentication() {
        StepTrackingEvent.logEvent("Start authentication")
        // Sign-in and the permission check are chained, so the check always sees the account and
        // flags that handleSilentSignInResult has just written.
        trySilentSignIn().continueWith { checkPermissionsAfterSignIn(it) }
    }
}
