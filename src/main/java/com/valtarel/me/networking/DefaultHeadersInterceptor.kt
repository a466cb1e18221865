/*
 * OkHttp3 interceptor that copies the request, appends each fixed header from the constructor map,
 * and adds the hospital id header when one is stored. It then passes the rebuilt request down the
 * chain.
 */
package com.valtarel.me.networking

import android.content.SharedPreferences
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

open class DefaultHeadersInterceptor(private val headers: Map<String, String>): Interceptor {

    /**
     * Resolved from Koin once, at construction. The hospital id itself is read on each intercept.
     */
    val appPrefs: SharedPreferences = KoinJavaComponent.get(clazz = SharedPreferences::class.java,
        qualifier = named("PER_APP_PREFERENCES"))

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder =
            chain.request().newBuilder()
        for ((key, value) in headers) {
            // addHeader appends rather than replaces, so a name already on the request ends up
            // with both values.
            requestBuilder.addHeader(key, value)
        }

        val hospitalId = appPrefs.getString("hospital_id", "") ?: ""
        if (hospitalId.isNotEmpty()) {
            requestBuilder.addHeader("X-Wellframe-Hospital-Id", hospitalId)
        }

        return chain.proceed(requestBuilder.build())
    }
}
