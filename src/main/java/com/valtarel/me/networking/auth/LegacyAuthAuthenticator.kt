package com.valtarel.me.networking.auth

import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import java.net.Proxy
import okhttp3.Route

/**
 * Answers a 401 of a legacy user. The legacy token cannot be refreshed, so the refusal ends the
 * session ([onSessionDenied]) and the request is not retried.
 */
class LegacyAuthAuthenticator : Authenticating {

    override fun authenticate(route: Route?, response: okhttp3.Response): okhttp3.Request? {
        onSessionDenied()
        return null
    }

    override fun authenticate(proxy: Proxy?, response: Response?): Request? {
        onSessionDenied()
        return null
    }

    override fun authenticateProxy(proxy: Proxy?, response: Response?): Request? = null
}
