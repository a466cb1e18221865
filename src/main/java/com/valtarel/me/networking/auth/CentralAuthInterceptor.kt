/*
 * Adds a Bearer Authorization header to outgoing requests for the OkHttp 3 chain and for the older
 * com.squareup.okhttp chain. Both intercept overloads follow the same steps: resolve a token, send
 * the request unchanged if there is none, and otherwise send a copy with the header set.
 * resolveAccessToken returns the central-auth token after login and the pre-login token before it.
 */
package com.valtarel.me.networking.auth

import com.valtarel.me.user.auth.AuthDataProviding
import com.valtarel.me.user.auth.AuthDataSource
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Defaults to the AuthDataSource object, so another AuthDataProviding can be passed in its place.
 */
class CentralAuthInterceptor(
        private val authDataSource: AuthDataProviding = AuthDataSource
) : Intercepting {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val token = resolveAccessToken()
                ?: return chain.proceed(originalRequest)

        // header() replaces any Authorization value already on the request rather than adding a
        // second one.
        val interceptedRequest = originalRequest.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()

        return chain.proceed(interceptedRequest)
    }

    override fun intercept(chain: com.squareup.okhttp.Interceptor.Chain): com.squareup.okhttp.Response {
        val originalRequest = chain.request()
        val token = resolveAccessToken()
                ?: return chain.proceed(originalRequest)

        val interceptedRequest = originalRequest.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()

        return chain.proceed(interceptedRequest)
    }

    private fun resolveAccessToken(): String? {
        return if (authDataSource.isPostLogin())
            authDataSource.centralAuthAccessToken
        else
            authDataSource.preLoginAccessToken
    }
}
