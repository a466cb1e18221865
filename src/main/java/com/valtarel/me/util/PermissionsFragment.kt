/*
 * Runs permission requests inside a retained fragment and turns their results into suspend calls.
 * Each request method stores a callback in a lateinit field, then opens either the runtime
 * permission dialog or the app's settings page; onRequestPermissionsResult or onActivityResult
 * later calls that callback, which resumes the suspended caller. The callbacks only signal that
 * the user came back, not what was granted, so callers check again with allPermissionsGranted
 * afterwards.
 */
package com.valtarel.me.util

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

private const val REQUEST_CODE_DIALOG = 1
private const val REQUEST_CODE_SETTINGS = 2

/**
 * A retained fragment that requests permissions, either via the system dialog or via the app's
 * system settings page, and suspends until the result comes back.
 */
internal class PermissionsFragment : Fragment() {

    /**
     * Each is set by its matching request method; a result that arrives before any request reaches
     * an uninitialised field and throws.
     */
    private lateinit var systemSettingCallback: PermissionRequestCallback
    private lateinit var permissionsCallback: PermissionRequestCallback

    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), permission) ==
            PackageManager.PERMISSION_GRANTED
    }

    private fun shouldShowRationale(permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)
    }

    fun allPermissionsGranted(permissions: Array<String>): Boolean {
        return permissions.all { isPermissionGranted(it) }
    }

    fun anyPermissionsRequiresRationale(permissions: Array<String>): Boolean {
        return permissions.any { shouldShowRationale(it) }
    }

    /**
     * resultCode and data are ignored; any return that carries REQUEST_CODE_SETTINGS resumes the
     * caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SETTINGS) {
            systemSettingCallback.onResult()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the same instance, and so the stored continuations, across configuration changes
        // while a request is pending.
        retainInstance = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes for any request code and ignores grantResults.
        permissionsCallback.onResult()
    }

    class PermissionRequestCallback(val continuation: CancellableContinuation<Unit>, val onResult: () -> Unit)

    suspend fun requestPermissionsInSettings() {
        suspendCancellableCoroutine<Unit> { continuation ->
            systemSettingCallback = PermissionRequestCallback(continuation) {
                // The isCompleted check stops a second result from resuming the same continuation
                // twice, which would throw.
                if (continuation.isCompleted.not()) {
                    continuation.resume(Unit)
                }
            }

            // Opens this app's own details page in system settings.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + requireContext().packageName))

            // now use startActivityForResult with onActivityResult
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_CODE_SETTINGS)
        }
    }

    suspend fun requestPermissionsViaDialog(permissions: Array<String>) {
        suspendCancellableCoroutine<Unit> { continuation ->
            permissionsCallback = PermissionRequestCallback(continuation) {
                if (continuation.isCompleted.not()) {
                    continuation.resume(Unit)
                }
            }
            val denied = permissions.filter {
                // only request permissions that are not granted yet
                isPermissionGranted(it).not()
            }.toTypedArray()

            // When every permission is already granted, the callback runs at once and the caller
            // resumes without a dialog.
            if (denied.isEmpty()) {
                permissionsCallback.onResult()
            } else {
                requestPermissions(denied, REQUEST_CODE_DIALOG)
            }
        }
    }
}
