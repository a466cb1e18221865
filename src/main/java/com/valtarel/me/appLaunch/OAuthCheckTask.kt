/*
 * Loads the OAuth configuration and turns the outcome into the launch status: NoUser on success,
 * LaunchError on failure.
 */
package com.valtarel.me.appLaunch

import timber.log.Timber

class OAuthCheckTask(
    private val launchTasks: LaunchTasksNew
) {
    suspend operator fun invoke() {
        val result = runCatching {
            launchTasks.oauthConfigRepo.loadOAuthConfig()
        }

        if (result.isSuccess) {
            Timber.d("checking for oauth")
            launchTasks.mutableLaunchStatus.value =
                LaunchStatus.NoUser
        }
        // The caught exception is only logged; the status gets a new RuntimeException that does
        // not carry it.
        result.exceptionOrNull()?.let { exception ->
            Timber.e(exception, "checking for oauth")
            launchTasks.mutableLaunchStatus.value =
                LaunchStatus.LaunchError(
                    RuntimeException()
                )
        }
    }
}
