package com.valtarel.me.biometric.device

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valtarel.me.R
import com.valtarel.me.util.PermissionsFragment
import com.valtarel.me.util.alertDialog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Use case used to ask for permissions.
 *
 * Ask for permission from an activity that implements [RequestsPermissionsViaUseCase] via
 * [RequestPermissionsUseCase.ensurePermissionsForActivity], or from a fragment via
 * [RequestPermissionsUseCase.ensurePermissionsForFragment].
 *
 * This use case provides dialogs which are shown if the permission's rationale and settings
 * instruction was provided.
 */
class RequestPermissionsUseCase : Fragment() {
    /**
     * Generic class specifying the resources to be used with the rationale dialog
     */
    data class PermissionRationale(
        @StringRes val titleResId: Int,
        @StringRes val bodyResId: Int,
        @StringRes val positiveBtnResId: Int,
        @StringRes val negativeBtnId: Int,
    )

    /**
     * Generic class specifying the resources to be used with the settings instruction dialog
     */
    data class SettingsInstruction(
        @StringRes val titleResId: Int,
        @StringRes val bodyResId: Int,
        @StringRes val positiveBtnResId: Int,
        @StringRes val negativeBtnId: Int,
    )

    private lateinit var permissions: Array<String>
    private val permissionsFragment = PermissionsFragment()
    private var settingsInstruction: SettingsInstruction? = null
    private var permissionRationale: PermissionRationale? = null
    var settingsDialog: AlertDialog? = null
    var rationaleDialog: AlertDialog? = null
    private var pendingResult: CancellableContinuation<in Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the child fragment, the stored arguments, the dialog
        // references and the pending continuation across configuration changes.
        retainInstance = true
        // commitNow attaches the child fragment at once, so the ensure methods can use it right
        // after this fragment is created.
        childFragmentManager.beginTransaction().add(permissionsFragment, null).commitNow()
    }

    private fun isGrantPermissionsActivityOnTop(): Boolean {
        val activityManager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Reads the top activity of the current task. first() throws if the returned list is
        // empty.
        return activityManager
            .getRunningTasks(1)
            .first()
            .topActivity
            ?.className
            ?.endsWith("GrantPermissionsActivity") == true
    }


    /**
     * Seeks permissions when the calling fragment or activity is visible.
     * DO NOT CALL THIS in a fragment's onCreate/onCreateView or an activity's onCreate
     */
    fun ensurePermissionsForActivity(
        permissions: Array<String>,
        settingsInstruction: SettingsInstruction?,
        permissionsRationale: PermissionRationale?,
        rationaleAlwaysRequired: Boolean = false
    ) {
        // When called again while a dialog is still showing, it is rebuilt from the stored fields
        // and the new arguments are ignored.
        when {
            // A dialog still on screen is shown again
            rationaleDialog?.isShowing == true -> {
                rationaleDialog?.dismiss()
                showRationaleDialog()
            }
            settingsDialog?.isShowing == true -> {
                settingsDialog?.dismiss()
                showSettingsDialog()
            }
            // Bail out while the system's permissions activity is on top
            isGrantPermissionsActivityOnTop() -> {
                // A system request is already running, and its coroutine will deliver the result.
                return
            }

            else -> {
                // These are stored because the dialogs and the request coroutine read them later.
                this.permissions = permissions
                this.settingsInstruction = settingsInstruction
                this.permissionRationale = permissionsRationale

                if (permissionsFragment.allPermissionsGranted(permissions)) {
                    deliverResult(true)
                } else if ((rationaleAlwaysRequired || permissionsFragment.anyPermissionsRequiresRationale(
                        permissions
                    )) && permissionsRationale != null
                ) {
                    showRationaleDialog()
                } else {
                    requestPermissionsWithDialog()
                }
            }
        }
    }

    /**
     * Seeks permissions when the calling fragment or activity is visible.
     * DO NOT CALL THIS in a fragment's onCreate/onCreateView or an activity's onCreate
     */
    suspend fun ensurePermissionsForFragment(
        permissions: Array<String>,
        settingsInstruction: SettingsInstruction?,
        permissionsRationale: PermissionRationale?
    ): Boolean = suspendCancellableCoroutine<Boolean> { cont ->
        this.permissions = permissions
        this.settingsInstruction = settingsInstruction
        this.permissionRationale = permissionsRationale
        // This is set before branching so that deliverResult resumes this coroutine instead of
        // calling the activity.
        pendingResult = cont
        if (permissionsFragment.allPermissionsGranted(permissions)) {
            deliverResult(true)
        } else if (permissionsFragment.anyPermissionsRequiresRationale(permissions) && permissionsRationale != null) {
            showRationaleDialog()
        } else {
            requestPermissionsWithDialog()
        }
    }

    private fun showRationaleDialog() {
        // This is reached only when a rationale was supplied, so a null here means the state is
        // broken.
        val permissionRationale = checkNotNull(permissionRationale)
        rationaleDialog = alertDialog(requireContext()) {
            setTitle(getString(permissionRationale.titleResId))
            setMessage(getString(permissionRationale.bodyResId))
            setPositiveButton(permissionRationale.positiveBtnResId) { dlg, _ ->
                dlg.dismiss()
                requestPermissionsWithDialog()
            }
            setNegativeButton(R.string.dialog_cancel) { dlg, _ ->
                dlg.dismiss()
                deliverResult(false)
            }
            // With no cancel, the user must press a button, so a result is always delivered.
            setCancelable(false)
            create().show()
        }
    }

    private fun requestPermissionsWithDialog() {
        lifecycleScope.launch {
            // The timing tells whether the system showed a prompt. A denial returned almost at
            // once suggests the system answered without asking, so only the settings screen can
            // grant the permission.
            val startTime = System.currentTimeMillis()
            permissionsFragment.requestPermissionsViaDialog(permissions)

            if (permissionsFragment.allPermissionsGranted(permissions)) {
                deliverResult(true)
            } else {
                // A denial faster than GRANT_WAIT_MS leads to the settings dialog, if the settings
                // instruction was given
                if ((System.currentTimeMillis() - startTime) < GRANT_WAIT_MS &&
                    settingsInstruction != null
                ) {
                    // For example, a denial after 120 ms with an instruction set shows this
                    // dialog, while a denial after 2000 ms delivers false.
                    showSettingsDialog()
                } else {
                    deliverResult(false)
                }
            }
        }
    }

    private fun showSettingsDialog() {
        val settingsInstruction = checkNotNull(settingsInstruction)
        settingsDialog = alertDialog(requireContext()) {
            setTitle(getString(settingsInstruction.titleResId))
            setMessage(getString(settingsInstruction.bodyResId))
            setPositiveButton(settingsInstruction.positiveBtnResId) { dlg, _ ->
                dlg.dismiss()
                lifecycleScope.launch {
                    // This suspends until the user returns from the settings screen.
                    permissionsFragment.requestPermissionsInSettings()
                    // Ask again after returning from the settings
                    permissionsFragment.requestPermissionsViaDialog(permissions)
                    // The result is true only if every requested permission is now granted.
                    deliverResult(permissionsFragment.allPermissionsGranted(permissions))
                }
            }

            setNegativeButton(R.string.dialog_cancel) { dlg, _ ->
                dlg.dismiss()
                deliverResult(false)
            }
            setCancelable(false)
            create().show()
        }
    }

    private fun deliverResult(result: Boolean) {
        val continuation = pendingResult
        // A continuation that has already completed is skipped, so a later result goes to the
        // activity instead.
        if (continuation != null && !continuation.isCompleted) {
            continuation.resume(result)
        } else {
            val activity = requireActivity()
            if (activity is RequestsPermissionsViaUseCase) {
                activity.onPermissionsRequestCompleted(result)
            } else {
                // Activity callers must implement the contract, or no result could be delivered.
                throw IllegalStateException(
                    "Activity must implement RequestsPermissionsViaUseCase",
                )
            }
        }
    }


}

const val PERMISSIONS_TAG = "PERMISSIONS_USE_CASE"

/**
 * Time in milliseconds under which a denial leads to the settings dialog
 */
private const val GRANT_WAIT_MS = 400
