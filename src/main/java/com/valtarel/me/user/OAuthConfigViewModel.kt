/*
 * Exposes the OAuth config repository to the UI layer: it starts a config load in viewModelScope
 * and forwards token exchange calls.
 */
package com.valtarel.me.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valtarel.me.login.model.LoginResponse
import com.valtarel.me.model.OAuthConfig
import com.valtarel.me.user.data.TokenExchangeDto

import kotlinx.coroutines.launch

import timber.log.Timber

class OAuthConfigViewModel(
    val repository: OAuthConfigRepository,
) : ViewModel() {

    /**
     * Copied once at construction, so a load started later by initializeOAuthConfig does not
     * update this field.
     */
    var oAuthConfig: OAuthConfig? = repository.oauthConfig

    fun initializeOAuthConfig() {
        viewModelScope.launch {
            try {
                repository.loadOAuthConfig()
            } catch (e: Exception) {
                // Logs anything that escapes the repository's own exception handling.
                Timber.e(e, "Error Loading Oauth Config")
            }
        }
    }

    suspend fun performTokenExchangeFromExternalIdp(tokenExchangeDto: TokenExchangeDto): LoginResponse? {
        return repository.performTokenExchangeFromExternalIdp(tokenExchangeDto)
    }
}
