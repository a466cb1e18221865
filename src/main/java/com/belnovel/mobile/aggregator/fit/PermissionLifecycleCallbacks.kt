package com.belnovel.mobile.aggregator.fit

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.fitness.data.DataType

/**
 * This class is added as an activity lifecycle callback, to be executed once [SignInHubActivity] is destroyed.
 * This is the activity that is launched to handle GoogleFit authentication and permissions.
 */
class PermissionLifecycleCallbacks(internal val listener: (Map<DataType, Boolean>) -> Unit,
                                   internal val delegate: FitAggregatorDelegate,
                                   internal val dataTypes: Set<DataType>,
                                   private val app: Application
) : Application.ActivityLifecycleCallbacks {

    // <editor-fold desc="Activity Lifecycle Callbacks">

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Destruction of any other activity is ignored, so this callback stays registered until
        // the sign-in activity itself is destroyed.
        if (activity is SignInHubActivity) {
            // Sign-in has finished, so report the current permission state to the listener.
            listener(delegate.hasPermissions(dataTypes))
            // Unregistering right after reporting means the listener fires at most once per
            // registration; a later sign-in needs a new callback.
            app.unregisterActivityLifecycleCallbacks(this)
        }
    }

    // </editor-fold>

}
