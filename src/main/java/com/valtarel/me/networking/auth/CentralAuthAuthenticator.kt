package com.valtarel.me.networking.auth

import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.valtarel.me.base.BusEvent
import com.valtarel.me.networking.KEY_401_HANDLING_ENABLED
import com.valtarel.me.user.TokenRefresher
import com.valtarel.me.user.auth.AuthDataSource
import java.net.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.Route
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Answers a 401 of a central-auth user: refreshes the access token once and retries the request
 * with it. When the token cannot be refreshed the session has ended, see [onSessionDenied].
 */
class CentralAuthAuthenticator(
    private val tokenRefresher: TokenRefresher
) : Authenticating {

    override fun authenticate(route: Route?, response: okhttp3.Response): okhttp3.Request? {
        if (response.priorResponse != null) {
            // The retry with a refreshed token was refused too.
            onSessionDenied()
            return null
        }
        val token = refreshedToken(response.request.header(AUTHORIZATION)) ?: return null
        return response.request.newBuilder().header(AUTHORIZATION, "Bearer $token").build()
    }

    override fun authenticate(proxy: Proxy?, response: Response?): Request? {
        if (response == null) return null
        if (response.priorResponse() != null) {
            onSessionDenied()
            return null
        }
        val token = refreshedToken(response.request().header(AUTHORIZATION)) ?: return null
        return response.request().newBuilder().header(AUTHORIZATION, "Bearer $token").build()
    }

    override fun authenticateProxy(proxy: Proxy?, response: Response?): Request? = null

    /**
     * A new access token, or null when none can be had. Requests refused at the same time refresh
     * once: a request sent with an older token than the stored one just takes the stored one.
     */
    @Synchronized
    private fun refreshedToken(sentAuthorization: String?): String? {
        val current = AuthDataSource.centralAuthAccessToken
        if (!current.isNullOrBlank() && sentAuthorization != "Bearer $current") {
            return current
        }
        val newToken = runBlocking { tokenRefresher.fetchNewToken() }
        if (newToken == null) {
            Timber.d("CentralAuthAuthenticator: token refresh failed")
            onSessionDenied()
        }
        return newToken
    }

    private companion object {
        const val AUTHORIZATION = "Authorization"
    }
}

/**
 * The server refused the session: while 401 handling is on (a valid session, see SplashFragment),
 * the first refusal turns it off and posts the auth-denied event, which opens the access-denied
 * screen; later ones are not posted again.
 */
internal fun onSessionDenied() {
    val appPrefs: SharedPreferences =
        KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))
    if (appPrefs.getBoolean(KEY_401_HANDLING_ENABLED, false)) {
        appPrefs.edit(commit = true) { putBoolean(KEY_401_HANDLING_ENABLED, false) }
        BusEvent.postLogout()
    }
}
