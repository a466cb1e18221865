/*
 * Attaches auth to requests from OkHttp 3 and from the older com.squareup.okhttp chain by handing
 * each request to an Intercepting. selectInterceptor calls AuthDataSource.isCentralAuthUser and
 * resolves CentralAuthInterceptor or LegacyAuthInterceptor from Koin, logging which path was
 * taken.
 */
package com.valtarel.me.networking.auth

import com.valtarel.me.user.auth.AuthDataSource
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class AuthInterceptor : Interceptor, com.squareup.okhttp.Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return selectInterceptor().intercept(chain)
    }

    override fun intercept(chain: com.squareup.okhttp.Interceptor.Chain): com.squareup.okhttp.Response {
        return selectInterceptor().intercept(chain)
    }

    /**
     * The choice is made again for every request, so a user switching auth kind is picked up at
     * once.
     */
    private fun selectInterceptor(): Intercepting {
        return if (AuthDataSource.isCentralAuthUser()) {
            Timber.d("AuthDataSource isCentralAuthUser")
            KoinJavaComponent.get(CentralAuthInterceptor::class.java) as Intercepting
        } else {
            Timber.d("AuthDataSource legacy auth user")
            KoinJavaComponent.get(LegacyAuthInterceptor::class.java) as Intercepting
        }
    }
}
