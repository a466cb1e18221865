/*
 * Ends the session: logoutUser launches in viewModelScope and, only when AuthDataSource has a
 * token, runs logout and then the OAuth session logout; a null use case does nothing.
 */
package com.valtarel.me.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.user.auth.AuthDataSource
import kotlinx.coroutines.launch
import timber.log.Timber

class AccessDeniedViewModel(
    val logoutUserUseCase: LogoutUserUseCase?
) : ViewModel() {

    fun logoutUser() {
        viewModelScope.launch {
            if (AuthDataSource.hasToken()) {
                Timber.d("AccessDeniedViewModel Logout started")

                logoutUserUseCase?.logout()
                logoutUserUseCase?.loadOAuthAndLogoutFusionAuthSession(null)
            }
        }
    }
}
