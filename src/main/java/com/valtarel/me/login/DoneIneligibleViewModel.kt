/*
 * Logs out through the optional use case, then ends its OAuth session passing null; without a use
 * case it only logs.
 */
package com.valtarel.me.login

import androidx.lifecycle.ViewModel
import timber.log.Timber

class DoneIneligibleViewModel(
    private val logoutUserUseCase: LogoutUserUseCase?,
) : ViewModel() {
    suspend fun logoutUser() {
        Timber.d("DoneIneligibleViewModel Logout started")
        logoutUserUseCase?.logout()
        logoutUserUseCase?.loadOAuthAndLogoutFusionAuthSession(null)
    }
}
