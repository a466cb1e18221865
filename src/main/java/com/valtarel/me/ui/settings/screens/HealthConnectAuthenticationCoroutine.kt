/*
 * Runs the Health Connect authentication only when the model's flag check passes, then, in the
 * authenticator's completion callback, saves the steps-automatically preference as whether the
 * manager reports permissions granted.
 */
package com.valtarel.me.ui.settings.screens

import android.app.Activity
import com.valtarel.me.stepCount.HealthConnectAuthenticator
import com.valtarel.me.stepCount.HealthConnectManager
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

suspend fun HealthConnectAuthenticationCoroutine(
    model: SettingsViewModel,
    activity: Activity,
    manager: HealthConnectManager
) {
    if (model.isHealthConnectFlagEnabled()) {
        with(HealthConnectAuthenticator(activity)) {
            startAuthentication {
                // The manager's permission state is read when the callback runs, so the stored
                // preference follows the result of this flow.
                if (manager.permissionsGranted.value) {
                    // User successfully granted permissions
                    model.toggleStepsAutomaticallyPreference(true)
                } else {
                    // User declined permissions
                    model.toggleStepsAutomaticallyPreference(false)
                }
            }
        }
    }
}
