/*
 * Keeps the AppAuth AuthState both in memory and in SharedPreferences, stored as a JSON string
 * under one key. Reads go through getCurrent, which loads from preferences on first use and caches
 * the result. The update methods apply an authorization or token result to the current state and
 * pass it to replace, which writes it to preferences before caching it.
 */
package com.valtarel.me.user

import android.content.SharedPreferences
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException
import timber.log.Timber

class AuthStateRepository(val prefs: SharedPreferences) {
    companion object {
        private const val stateKey = "state"
    }

    private var cachedState: AuthState? = null

    private fun loadStoredState(): AuthState? {
        // When nothing is stored, this returns a fresh, empty AuthState that getCurrent then
        // caches; a deserialize failure returns null instead.
        val stored = prefs.getString(stateKey, null) ?: return AuthState()
        return try {
            AuthState.jsonDeserialize(stored)
        } catch (e: JSONException) {
            // Unreadable stored state is dropped; callers fall back to a fresh AuthState.
            Timber.w("Failed to deserialize stored auth state - discarding")
            null
        }
    }

    private fun saveState(state: AuthState?) {
        with(prefs.edit()) {
            if (state == null) {
                remove(stateKey)
            } else {
                putString(stateKey, state.jsonSerializeString())
            }
            apply()
        }
    }

    fun getCurrent(): AuthState {
        if (cachedState == null) cachedState = loadStoredState()
        // If loading returned null, the cache stays empty, so every call retries the load and
        // hands out a new AuthState that is not cached.
        return cachedState ?: AuthState()
    }

    fun replace(state: AuthState): AuthState {
        saveState(state)
        cachedState = state
        return state
    }

    fun updateAfterAuthorization(
        response: AuthorizationResponse?,
        ex: AuthorizationException?
    ): AuthState {
        // The same instance is updated in place, then persisted and cached, so earlier holders of
        // it see the change too.
        return getCurrent().also { it.update(response, ex) }.let { replace(it) }
    }

    fun updateAfterTokenResponse(
        response: TokenResponse?,
        ex: AuthorizationException?
    ): AuthState {
        getCurrent().update(response, ex)
        return replace(getCurrent())
    }
}
