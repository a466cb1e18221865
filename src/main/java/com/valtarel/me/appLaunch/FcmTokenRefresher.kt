/*
 * Copies the launch tasks' current FCM token onto the user, sends the updated user to the server,
 * then reloads the user. runCatching catches any failure and logs it.
 */
package com.valtarel.me.appLaunch

import com.valtarel.me.model.ProgramUser
import timber.log.Timber

class FcmTokenRefresher(
    private val launchTasks: LaunchTasksNew,
    private val user: ProgramUser
) {

    suspend operator fun invoke() {
        kotlin.runCatching {
            // When there is no token the whole block is skipped, and onSuccess still logs a
            // refresh.
            launchTasks.fcmToken?.let {
                user.fcmToken = it
                launchTasks.programUserRepository.updateFcmToken(
                    user
                )
                launchTasks.programUserRepository.refreshProgramUser()
            }
        }.onSuccess {
            Timber.d("FCM token refreshed")
        }.onFailure { e ->
            Timber.e(e, "Error refreshing FCM token")
        }
    }
}
