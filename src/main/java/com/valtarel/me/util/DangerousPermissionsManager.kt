package com.valtarel.me.util

import android.R
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar

/**
 * Dangerous permission requesting manager.
 *
 * Should be used as a shared singleton - get reference to shared instance with SINGLETON.
 *
 * Always calls onRequestResult on the UI thread.
 */
class DangerousPermissionsManager private constructor() {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still create a
         * single instance.
         */
        private val singletonLazy = lazy { DangerousPermissionsManager() }

        /**
         * Get a reference to the shared permission request manager.
         */
        val SINGLETON : DangerousPermissionsManager get() {
            return singletonLazy.value
        }

        private fun findUnusedRequestCode(instance: DangerousPermissionsManager): Int {
            // Request codes are handed out starting at 101.
            var requestCode = 101
            // Scans upward from 101 for the first code not in pendingRequestCodes, so released
            // codes are reused. For example, with 101 and 103 pending, 102 is returned.
            while (instance.pendingRequestCodes.contains(requestCode)) {
                // This check comes before the increment so the counter can never wrap to
                // Int.MIN_VALUE. If every code up to Int.MAX_VALUE is in use, this throws instead.
                if (requestCode == Int.MAX_VALUE) {
                    throw IllegalStateException("There are no more unused request codes")
                }
                requestCode++
            }
            return requestCode
        }

        /**
         * Duplicates keep their first position. For example, [CAMERA, LOCATION, CAMERA] becomes
         * [CAMERA, LOCATION].
         */
        private fun toOrderedSet(permissions: Array<out String>) : LinkedHashSet<String> {
            val strings = LinkedHashSet<String>()
            strings.addAll(permissions)
            return strings
        }
    }

    class PermissionDialogFragment : DialogFragment() {

        interface DismissedListener {
            fun onDismissed(result: Pair<Int, Map<String, Boolean>>?)
        }

        private var permissionsToRequest = LinkedHashSet<String>()
        private var requestCode : Int? = null
        private var dismissedListener: DismissedListener? = null
        private var pendingResult: Pair<Int, Map<String, Boolean>>? = null

        /**
         * Pairs permissions with grantResults by index, so grantResults must be at least as long
         * as permissions. An empty permissions array yields an empty map.
         */
        private fun toResultMap(permissions: Array<out String>, grantResults: IntArray) : Map<String, Boolean> {
            val results = LinkedHashMap<String, Boolean>()

            permissions.forEachIndexed {
                index, permission ->
                results[permission] = (grantResults[index] == PackageManager.PERMISSION_GRANTED)
            }

            return results
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = super.onCreateDialog(savedInstanceState)
            // Cancelling or touching outside dismisses the dialog without a permission result; see
            // onDismiss.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            return dialog
        }

        /**
         * pendingResult stays null when the dialog is cancelled or touched outside before a
         * permission result arrives. The listener then receives null.
         */
        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)

            dismissedListener?.let {
                it.onDismissed(pendingResult)
            }
        }

        /**
         * The result is stored before dismissing so that onDismiss can hand it on. The state-loss
         * variant does not throw if the result arrives after the host's state was saved.
         */
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            pendingResult = Pair(requestCode, toResultMap(permissions, grantResults))
            dismissAllowingStateLoss()
        }

        /**
         * The system request is issued from onStart, so it runs every time the fragment starts
         * while a request code is set.
         */
        override fun onStart() {
            super.onStart()

            // Will only be initially null here when we are re-creating the fragment after some
            // savedInstanceState being restored.
            requestCode?.let {
                requestPermissions(permissionsToRequest.toTypedArray(), it)
            }
        }

        /**
         * Must be called before show(), since onStart reads these fields. It returns this so it
         * can be chained. An empty set is rejected, which is why requestWithDialog reports
         * directly when there is nothing to ask.
         */
        fun setup(toRequest: LinkedHashSet<String>, reqCode : Int, listener: DismissedListener?) : PermissionDialogFragment {
            if (toRequest.isEmpty()) {
                throw IllegalArgumentException("There are no permissions to request")
            }
            permissionsToRequest = toRequest
            requestCode = reqCode
            dismissedListener = listener
            return this
        }


    }

    /**
     * An implementation of permission requesting for Android M+
     */
    private inner class MAndAboveDangerousPermissionsManager : PermissionRequester {

        /**
         * Permissions keep their input order within each bucket, because both the status map and
         * the bucket map are LinkedHashMaps.
         */
        private fun checkAndPartition(activity: AppCompatActivity, permissions: LinkedHashSet<String>)
                : Map<Boolean, List<Pair<String, PermissionStatus>>> {

            val permissionStatuses = collectStatuses(permissions, activity)

            return groupByStatus(permissionStatuses)
        }

        private fun hasPermission(activity: AppCompatActivity, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(activity, permission) ==
                    PackageManager.PERMISSION_GRANTED
        }

        /**
         * Creates the list for a key on first use, so only buckets that receive a permission exist
         * in the result.
         */
        private fun getOrCreateBucket(
            map: MutableMap<Boolean, MutableList<Pair<String, PermissionStatus>>>,
            key: Boolean
        ): MutableList<Pair<String, PermissionStatus>> =
            if (map.containsKey(key)) map[key]!! else ArrayList<Pair<String, PermissionStatus>>().also { map[key] = it }

        private fun groupByStatus(
            permissionStatuses: LinkedHashMap<String, PermissionStatus>
        ): Map<Boolean, List<Pair<String, PermissionStatus>>> {

            val permissionStatusMap = LinkedHashMap<Boolean, MutableList<Pair<String, PermissionStatus>>>()

            permissionStatuses.forEach { entry: Map.Entry<String, PermissionStatus> ->
                when (entry.value) {
                    is PermissionStatus.AlreadyHavePermission -> {
                        getOrCreateBucket(permissionStatusMap, true).add(Pair(entry.key, entry.value))
                    }

                    is PermissionStatus.DoNotAlreadyHavePermission -> {
                        getOrCreateBucket(permissionStatusMap, false).add(Pair(entry.key, entry.value))
                    }
                }
            }
            return permissionStatusMap
        }

        private fun collectStatuses(
            permissions: LinkedHashSet<String>,
            activity: AppCompatActivity
        ): LinkedHashMap<String, PermissionStatus> {

            val permissionStatuses = LinkedHashMap<String, PermissionStatus>()

            permissions.forEach {
                val permission = it

                val status = getPermissionStatus(activity, permission)

                permissionStatuses[permission] = status
            }
            return permissionStatuses
        }

        private fun getPermissionStatus(
            activity: AppCompatActivity,
            permission: String
        ): PermissionStatus {
            return if (hasPermission(activity, permission)) {
                PermissionStatus.AlreadyHavePermission
            } else {
                // Not granted: whether or not Android says a rationale should be shown, the
                // permission can still be asked, so it is not marked cannotAskAgain.
                PermissionStatus.DoNotAlreadyHavePermission(false)
            }
        }

        @UiThread
        private fun requestWithDialog(activity: AppCompatActivity,
                                      requestCode: Int,
                                      showAppPermissionsLink: Pair<View, AppPermissionsLink>?,
                                      permissionsToRequest: LinkedHashSet<String>,
                                      callbacks: Callbacks,
                                      permissionsWeAlreadyHave: Set<String>,
                                      permissionsWeWontBeAsking: Set<String>) {
            if (permissionsToRequest.isNotEmpty()) {

                // The permissions are requested from a dialog fragment, which reports the result
                // once it is dismissed.
                PermissionDialogFragment()
                    .setup(
                        permissionsToRequest,
                        requestCode,
                        object : PermissionDialogFragment.DismissedListener {
                            override fun onDismissed(result: Pair<Int, Map<String, Boolean>>?) {
                                // A null result is not reported to the callbacks.
                                // releaseRequestCode is reached only through deliverRequestResult,
                                // so this code stays in pendingRequestCodes.
                                result?.run {
                                    // Always operate on the UI thread from the callbacks object.
                                    notifyResultOnUiThread(
                                        activity,
                                        callbacks,
                                        this@DangerousPermissionsManager,
                                        showAppPermissionsLink,
                                        first,
                                        permissionsWeAlreadyHave,
                                        permissionsWeWontBeAsking,
                                        second
                                    )
                                }
                            }
                        })
                    .show(activity.supportFragmentManager, "Request Permissions")
            } else {

                // There are no permissions to request, so only the known results are reported.
                notifyResultOnUiThread(
                    activity,
                    callbacks,
                    this@DangerousPermissionsManager,
                    showAppPermissionsLink,
                    requestCode,
                    permissionsWeAlreadyHave,
                    permissionsWeWontBeAsking,
                    null
                )
            }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task, separate from this
         * activity's back stack.
         */
        private fun openAppSettings(activity: AppCompatActivity) {
            // Opens the app details screen in the system settings.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName))
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

        private fun showSettingsSnackbar(activity: AppCompatActivity,
                                         anchorView: View,
                                         showSettingsData: AppPermissionsLink) {
            // The snackbar is anchored to the caller-supplied view. Its action opens the app
            // details settings screen.
            Snackbar.make(anchorView, showSettingsData.explanationText, Snackbar.LENGTH_LONG)
                .setAction(showSettingsData.linkText) {
                    it -> onSettingsLinkClicked(activity, it)
                }.show()
        }

        private fun onSettingsLinkClicked(activity: AppCompatActivity, view: View) {
            openAppSettings(activity)
        }

        private fun notifyResultOnUiThread(
            activity: AppCompatActivity,
            callbacks: Callbacks,
            dangerousPermissionsManager: DangerousPermissionsManager,
            showAppPermissionsLink: Pair<View, AppPermissionsLink>?,
            requestCode: Int,
            permissionsWeAlreadyHave: Set<String>,
            permissionsWeWontBeAsking: Set<String>,
            requestResults: Map<String, Boolean>?
        ) {
            // Always operate on the UI thread from the callbacks object.
            activity.runOnUiThread {
                deliverRequestResult(callbacks,
                    requestCode,
                    dangerousPermissionsManager,
                    showAppPermissionsLink,
                    permissionsWeWontBeAsking,
                    permissionsWeAlreadyHave,
                    requestResults,
                    activity)
            }
        }

        /**
         * The caller gets the merged result before the code is released. A new request started
         * from inside onRequestResult runs at once on the UI thread, so it is given a different
         * code.
         */
        private fun deliverRequestResult(callbacks: Callbacks,
                                         requestCode: Int,
                                         dangerousPermissionsManager: DangerousPermissionsManager,
                                         showAppPermissionsLink: Pair<View, AppPermissionsLink>?,
                                         permissionsWeWontBeAsking: Set<String>,
                                         permissionsWeAlreadyHave: Set<String>,
                                         requestResults: Map<String, Boolean>?,
                                         activity: AppCompatActivity) {
            callbacks.onRequestResult(
                requestCode,
                mergeResults(
                    permissionsWeWontBeAsking,
                    permissionsWeAlreadyHave,
                    requestResults
                )
            )

            dangerousPermissionsManager.releaseRequestCode(requestCode)

            // The snackbar is shown only when a link was supplied and at least one permission is
            // denied, including those that were never asked.
            if (showAppPermissionsLink != null) {
                val somePermissionsDenied = collectDenied(permissionsWeWontBeAsking, requestResults).isNotEmpty()

                if (somePermissionsDenied) {
                    showSettingsSnackbar(
                        activity,
                        showAppPermissionsLink.first,
                        showAppPermissionsLink.second
                    )
                }
            }
        }

        /**
         * The denied set is every not-asked permission plus each permission the request returned
         * false for. A null result map adds nothing.
         */
        private fun collectDenied(
            permissionsWeWontBeAsking: Set<String>, requestResults: Map<String, Boolean>?
        ): Set<String> {
            val permissionsDenied = LinkedHashSet<String>()

            permissionsDenied.addAll(permissionsWeWontBeAsking)

            requestResults?.forEach{
                permissionGrant -> if (!permissionGrant.value) {
                permissionsDenied.add(permissionGrant.key)
            }
            }
            return permissionsDenied
        }

        /**
         * The order of the writes sets precedence. Not-asked permissions are written as false,
         * then already-granted ones as true, and then the actual request results override both.
         * For example, a permission in permissionsWeAlreadyHave that the request returns false for
         * ends up false.
         */
        private fun mergeResults(
            permissionsWeWontBeAsking: Set<String>,
            permissionsWeAlreadyHave: Set<String>,
            requestResults: Map<String, Boolean>?
        ): Map<String, Boolean> {
            val resultMap = LinkedHashMap<String, Boolean>()

            for (p in permissionsWeWontBeAsking) {
                resultMap[p] = false
            }

            for (p in permissionsWeAlreadyHave) {
                resultMap[p] = true
            }

            // Results of the actual request override the known results.
            requestResults?.forEach { permissionResult: Map.Entry<String, Boolean> ->
                resultMap[permissionResult.key] = permissionResult.value
            }
            return resultMap
        }

        @UiThread
        private fun showRationaleDialog(
            activity: AppCompatActivity,
            requestCode: Int,
            rationale: Rationale,
            showAppPermissionsLink: Pair<View, AppPermissionsLink>?,
            permissionsToRequest: LinkedHashSet<String>,
            callbacks: Callbacks,
            permissionsWeAlreadyHave: Set<String>,
            permissionsWeWontBeAsking: Set<String>
        ) {
            WellframeDialogFragment()
                .setup(
                    rationale.title,
                    TextDialogFragmentView(activity).setText(rationale.text),
                    activity.resources.getText(R.string.ok),
                    null,
                    object : WellframeDialogFragment.OnDismissedListener {
                        /**
                         * Called when the dialog is dismissed.
                         */
                        override fun onDismissed() {
                            // The request proceeds however the rationale dialog was dismissed.
                            requestWithDialog(
                                activity,
                                requestCode,
                                showAppPermissionsLink,
                                permissionsToRequest,
                                callbacks,
                                permissionsWeAlreadyHave,
                                permissionsWeWontBeAsking
                            )
                        }
                    }).show(
                activity.supportFragmentManager,
                "rationale"
            )
        }

        @UiThread
        private fun runPermissionRequest(activity: AppCompatActivity,
                                         permissions: LinkedHashSet<String>,
                                         callbacks: Callbacks,
                                         dangerousPermissionsManager: DangerousPermissionsManager,
                                         showRationale: Rationale?,
                                         showAppPermissionsLink: Pair<View, AppPermissionsLink>?) {

            // The false bucket holds permissions that are not granted and the true bucket holds
            // granted ones. A bucket is absent when it would be empty, which is why every read
            // below falls back to an empty set.
            val partitionedByHasAlreadyPermission = checkAndPartition(activity, permissions)

            // Not granted and cannotAskAgain is false. This set is disjoint from
            // permissionsWeWontBeAsking and permissionsWeAlreadyHave.
            val permissionsToRequest = partitionedByHasAlreadyPermission[false]?.filter {
                val permissionStatus = it.second as? PermissionStatus.DoNotAlreadyHavePermission

                permissionStatus != null && !permissionStatus.cannotAskAgain
            }?.map {
                permissionWithStatus -> permissionWithStatus.first
            }?.let { toOrderedSet(it.toTypedArray()) } ?: LinkedHashSet<String>()

            // Not granted and cannotAskAgain is true. These are reported as false without being
            // asked.
            val permissionsWeWontBeAsking = partitionedByHasAlreadyPermission[false]?.filter {
                val permissionStatus = it.second as? PermissionStatus.DoNotAlreadyHavePermission

                permissionStatus != null && permissionStatus.cannotAskAgain
            }?.map {
                    permissionWithStatus -> permissionWithStatus.first
            }?.let { toOrderedSet(it.toTypedArray()) } ?: LinkedHashSet<String>()

            val permissionsWeAlreadyHave = partitionedByHasAlreadyPermission[true]?.map {
                permissionWithStatus -> permissionWithStatus.first
            }?.let { toOrderedSet(it.toTypedArray()) } ?: LinkedHashSet<String>()

            // The request code identifies this request both to the caller and internally
            // throughout the lifetime of this request.
            if (callbacks.onPreRequestPermissions()) {

                val requestCode = dangerousPermissionsManager.allocateRequestCode()

                callbacks.onRequestingPermissions(requestCode)

                // The rationale is shown when it is set to ALWAYS, or when at least one permission
                // can still be asked. With AT_LEAST_ONE_PERMISSION_SOFT_DENIED and nothing left to
                // ask, the rationale is skipped.
                if (
                    showRationale != null &&
                    (showRationale.showOn == Rationale.WhenToShow.ALWAYS ||
                            permissionsToRequest.isNotEmpty())
                    ) {
                    showRationaleDialog(
                        activity,
                        requestCode,
                        showRationale,
                        showAppPermissionsLink,
                        permissionsToRequest,
                        callbacks,
                        permissionsWeAlreadyHave,
                        permissionsWeWontBeAsking)
                } else {
                    // We will show the permissions dialog without showing the rationale.
                    requestWithDialog(
                        activity,
                        requestCode,
                        showAppPermissionsLink,
                        permissionsToRequest,
                        callbacks,
                        permissionsWeAlreadyHave,
                        permissionsWeWontBeAsking)
                }
            }
        }

        override fun requestPermissions(activity: AppCompatActivity,
                                        showRationale: Rationale?,
                                        showAppPermissionsLink: Pair<View, AppPermissionsLink>?,
                                        callbacks: Callbacks,
                                        permissions: LinkedHashSet<String>) {

            val self = this@DangerousPermissionsManager

            // runOnUiThread runs the block immediately when already on the UI thread and posts it
            // otherwise. This keeps every Callbacks method on the UI thread, as the interface
            // annotations require.
            activity.runOnUiThread{
                runPermissionRequest(activity, permissions, callbacks, self, showRationale, showAppPermissionsLink)
            }
        }
    }

    /**
     * A "private" interface, the strategy used to request permissions.
     */
    private interface PermissionRequester {
        /**
         * Request the given permissions from the user. This is to be run on the UI thread,
         * however, no checks are enforced on this.
         */
        fun requestPermissions(activity: AppCompatActivity,
                               showRationale: Rationale?,
                               showAppPermissionsLink: Pair<View, AppPermissionsLink>?,
                               callbacks: Callbacks,
                               permissions: LinkedHashSet<String>)
    }

    /**
     * Optional explanation of permissions. When specified, the permission dialogs are preceeded
     * by showing the user an explanation of this permission request, which should be tailored to
     * the permissions being requested.
     */
    data class Rationale(
        val title: String?, val text: String, val positiveButtonText: String,
        val showOn: WhenToShow = WhenToShow.AT_LEAST_ONE_PERMISSION_SOFT_DENIED)
    {
        enum class WhenToShow {
            /**
             * Always show the dialog.
             */
            ALWAYS,

            /**
             * Show this dialog when at least one of the requested permissions is not granted and
             * not marked as cannotAskAgain.
             */
            AT_LEAST_ONE_PERMISSION_SOFT_DENIED
        }
    }

    /**
     * Optional link, that brings the user to their app permissions screen where they can manually
     * change permissions settings at any time for this app. This is only shown if at least one of
     * the permissions is denied.
     */
    data class AppPermissionsLink(
        val explanationText: String, val linkText: String)

    /**
     *  Information about whether the permission has already been granted or not.
     */
    private sealed class PermissionStatus {

        /**
         * This permission is already granted.
         */
        object AlreadyHavePermission : PermissionStatus()

        /**
         * This permission is not currently granted.
         */
        data class DoNotAlreadyHavePermission(
            /**
             * True when the user has previously chosen to deny the permission explicitly.
             */
            val cannotAskAgain: Boolean
        ) : PermissionStatus()
    }

    /**
     * Callbacks that can be registered with a permission request.
     */
    interface Callbacks {
        /**
         * Called just before a request is actually performed.
         * @return true if permission request should be allowed to proceed.
         */
        @UiThread
        fun onPreRequestPermissions() : Boolean

        /**
         *  Called just before a permission request is about to start.
         */
        @UiThread
        fun onRequestingPermissions(requestCode: Int)

        /**
         * Called when a permission request has completed. The request results will contain true for
         * grants, and false for denials.
         */
        @UiThread
        fun onRequestResult(requestCode: Int, requestResults: Map<String, Boolean>)
    }

    /**
     * pendingRequestCodes is a plain LinkedHashSet with no locking. Allocation and release are
     * reached only through runOnUiThread blocks, so every access stays on the UI thread.
     */
    @UiThread
    private fun allocateRequestCode() : Int {
        val requestCode = findUnusedRequestCode(this)

        // Remember that this request code is in use.
        pendingRequestCodes.add(requestCode)

        return requestCode
    }

    /**
     * All request codes pending dialog completion.
     */
    private val pendingRequestCodes = LinkedHashSet<Int>()

    /**
     * The reference to the lazily loaded instance of PermissionRequester.
     */
    private val requesterLazy = lazy { MAndAboveDangerousPermissionsManager() }

    /**
     * Get the implementation of PermissionRequester.
     */
    private val requester : PermissionRequester
        get() {
            // Every call returns the same instance.
            return requesterLazy.value
        }

    private fun dispatchRequest(
        activity: AppCompatActivity,
        showRationale: Rationale?,
        showAppPermissionsLink: Pair<View, AppPermissionsLink>?,
        callbacks: Callbacks,
        permissions: LinkedHashSet<String>
    ) {
        requester.requestPermissions(
            activity,
            showRationale,
            showAppPermissionsLink,
            callbacks,
            permissions)
    }

    /**
     * Request the given dangerous permissions from the current activity.
     */
    fun requestPermissions(activity: AppCompatActivity,
                           rationale: Rationale?,
                           showAppPermissionsLink: Pair<View, AppPermissionsLink>?,
                           callbacks: Callbacks,
                           vararg permissions: String) {
        // Duplicate permissions are collapsed here while input order is kept. That order decides
        // the order of the system request and of the result map.
        dispatchRequest(
            activity,
            rationale,
            showAppPermissionsLink,
            callbacks,
            toOrderedSet(permissions)
        )
    }

    /**
     * Remove the request code from the in-use list of request codes.
     */
    @UiThread
    private fun releaseRequestCode(requestCode: Int) {
        // Removing a code that is not pending has no effect.
        pendingRequestCodes.remove(requestCode)
    }
}
