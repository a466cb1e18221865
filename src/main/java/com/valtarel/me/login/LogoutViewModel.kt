/*
 * Runs logout on the view model scope: the use case clears the session while a fixed delay runs
 * alongside it. A one-shot completion event fires only when both have finished, so
 * `logoutCompleted` fires no sooner than two seconds after `logout()` is called.
 */
package com.valtarel.me.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valtarel.me.util.FirebaseCrashlyticsUtil
import com.valtarel.me.util.livedata.SingleLiveAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class LogoutViewModel(
    private val logoutUserUseCase: LogoutUserUseCase,
) : ViewModel() {

    /**
     * One-shot event observed by the UI; it is called on the main dispatcher after both logout
     * jobs have joined.
     */
    val logoutCompleted = SingleLiveAction()

    private fun setLoggedOutSessionState() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        with(FirebaseCrashlyticsUtil) {
            // Inside `with`, the util's members are in scope, so `setSessionState` can be called
            // on the Crashlytics instance.
            crashlytics.setSessionState(FirebaseCrashlyticsUtil.SessionState.LoggedOut.displayString)
        }
    }

    fun logout() {
        viewModelScope.launch {
            // Both children start at once and `joinAll` resumes only after the slower one
            // finishes: a 500 ms logout still waits 2000 ms, while a 3000 ms logout waits 3000 ms.
            listOf(
                // main work
                launch {
                    Timber.d("LogoutViewModel Logout started")
                    setLoggedOutSessionState()

                    logoutUserUseCase.logout()

                    logoutUserUseCase.loadOAuthAndLogoutFusionAuthSession(null)
                },
                // logout completes no sooner than two seconds after it started
                launch {
                    delay(2000)
                },
            ).joinAll()

            withContext(Dispatchers.Main) {
                logoutCompleted.call()
            }

        }
    }
}
