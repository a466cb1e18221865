/*
 * Routes authentication challenges from OkHttp 3 and from the older com.squareup.okhttp client to
 * one Authenticating implementation. Each override simply forwards to whichever implementation
 * selectAuthenticator returns.
 */
package com.valtarel.me.networking.auth

import com.valtarel.me.user.auth.AuthDataSource
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.java.KoinJavaComponent
import java.net.Proxy

class AuthAuthenticator : Authenticator, com.squareup.okhttp.Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        return selectAuthenticator().authenticate(route, response)
    }

    override fun authenticate(proxy: Proxy?, response: com.squareup.okhttp.Response?): com.squareup.okhttp.Request? {
        return selectAuthenticator().authenticate(proxy, response)
    }

    override fun authenticateProxy(proxy: Proxy?, response: com.squareup.okhttp.Response?): com.squareup.okhttp.Request? {
        return selectAuthenticator().authenticateProxy(proxy, response)
    }

    /**
     * The check runs on every challenge and nothing is cached, so a change to isCentralAuthUser
     * takes effect on the next authenticate call. Central users get CentralAuthAuthenticator from
     * Koin, and all others get LegacyAuthAuthenticator.
     */
    private fun selectAuthenticator(): Authenticating {
        return if (AuthDataSource.isCentralAuthUser())
            KoinJavaComponent.get(CentralAuthAuthenticator::class.java) as Authenticating
        else
            KoinJavaComponent.get(LegacyAuthAuthenticator::class.java) as Authenticating
    }


}
