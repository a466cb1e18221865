/*
 * Marks the user as enrolled and sends the update to the server. On success, the returned
 * authorization replaces the stored token and becomes the saved local user. A non-success response
 * or any thrown error is only logged.
 */
package com.valtarel.me.appLaunch

import com.valtarel.me.model.AuthorizedProgramUserResponse
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.Status
import com.valtarel.me.user.auth.AuthDataSource
import timber.log.Timber

class OnboardingStateUpdater(
    private val user: ProgramUser,
    private val launchTasks: LaunchTasksNew
) {
     suspend operator fun invoke() {
        try {
            // This changes the shared user object before the call, so it stays ENROLLED in memory
            // even if the update fails.
            user.status = Status.ENROLLED
            when (val apiResponse =
                launchTasks.programUserRepository.updateProgramUserReturnAuthorized(
                    user
                )) {
                is RepositoryResponse.RepositorySuccess<*> -> {
                    // The cast expects this call's success value to be an
                    // AuthorizedProgramUserResponse; any other type throws, and the catch below
                    // logs it.
                    val loginSuccessInfo =
                        apiResponse.value as AuthorizedProgramUserResponse
                    AuthDataSource.overwriteTokenFromResponse(loginSuccessInfo)
                    // Map response data into object
                    val savedUser =
                        ProgramUser.from(loginSuccessInfo)
                    // Update local user state
                    launchTasks.programUserRepository.saveProgramUser(savedUser)
                }
                else -> Timber.e(Exception("Api response from updateProgramUser call came back null."))
            }
        } catch (e: Throwable) {
            Timber.e(e, "Could not set onboarding state to `onboarded`")
        }
    }
}
