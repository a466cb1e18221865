/*
 * Builds the shared OkHttp client, wrapped by RetrofitUrlManager so that Domain-Name headers can
 * redirect requests. Interceptors run in the order they are added: locale and JSON headers, then
 * the auth header, then logging. The log therefore shows the added headers, with the auth ones
 * redacted.
 */
package com.valtarel.me.androidsdk.api

import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.Calendar
import java.util.Locale

internal object HttpClientProvider {

    operator fun invoke(): OkHttpClient = RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
        .addInterceptor { addLocaleHeaders(it) }
        .addInterceptor { addAuthHeader(it) }
        .addInterceptor(ApiClient.loggingInterceptor)
        .build()

    //<editor-fold desc="interceptors">
    private infix fun addLocaleHeaders(it: Interceptor.Chain): Response {
        // The Locale.toString form, such as en_US, is sent as Accept-Language.
        var locale = Locale.getDefault().toString()
        // Haitian Creole is sent as "ht-US"
        if (locale == "fr_HT") locale = "ht-US"

        with(it.request().newBuilder()) {
            addHeader("Content-Type", "application/json")
            addHeader("Accept", "application/json")
            addHeader("Accept-Language", locale)
            addHeader("Time-Zone", Calendar.getInstance().timeZone.id)

            ApiClient.userAgent?.let { userAgent ->
                addHeader("User-Agent", userAgent)
            }

            return it.proceed(build())
        }
    }

    /**
     * Adds at most one credential: User-Token from accessToken if set, otherwise a Bearer
     * Authorization header from authToken. With neither set, the request goes out unchanged.
     */
    private infix fun addAuthHeader(it: Interceptor.Chain): Response {
        val request = it.request()
        val accessToken = ApiClient.accessToken
        if (accessToken != null) {
            return it.proceed(it.request().newBuilder().addHeader("User-Token", accessToken).build())
        }
        val authToken = ApiClient.authToken
        if (authToken != null) {
            return it.proceed(it.request().newBuilder().addHeader("Authorization", "Bearer $authToken").build())
        }
        return it.proceed(request)
    }
    //</editor-fold>
}
