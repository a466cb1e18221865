/*
 * Sends the legacy access token as a User-Token header, for the OkHttp 3 chain and for the older
 * com.squareup.okhttp chain. AuthInterceptor uses it for users who are not on central auth. Each
 * overload reads legacyAccessToken again on every request. When the token is null the original
 * request goes on without the header, and otherwise a copy with the header set is sent.
 */
package com.valtarel.me.networking.auth

import com.valtarel.me.user.auth.AuthDataProviding
import com.valtarel.me.user.auth.AuthDataSource
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class LegacyAuthInterceptor(
        private val authDataSource: AuthDataProviding = AuthDataSource
) : Intercepting {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val token = authDataSource.legacyAccessToken
                ?: return chain.proceed(originalRequest)

        val interceptedRequest = originalRequest.newBuilder()
                .header("User-Token", token)
                .build()

        return chain.proceed(interceptedRequest)
    }

    override fun intercept(chain: com.squareup.okhttp.Interceptor.Chain): com.squareup.okhttp.Response {
        val originalRequest = chain.request()
        val token = authDataSource.legacyAccessToken
                ?: return chain.proceed(originalRequest)

        val interceptedRequest = originalRequest.newBuilder()
                .header("User-Token", token)
                .build()

        return chain.proceed(interceptedRequest)
    }
}
