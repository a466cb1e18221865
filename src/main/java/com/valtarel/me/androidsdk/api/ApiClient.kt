/*
 * Holds shared settings (base URL, tokens, user agent, Gson with yyyy-MM-dd dates, logging
 * interceptor) and caches the objects built from them: OkHttp client, Retrofit builder, Retrofit
 * and ApiService, each made by its provider on first access. initialBaseUrl must be set before the
 * first builder is made.
 */
package com.valtarel.me.androidsdk.api

import com.google.gson.GsonBuilder
import com.valtarel.me.androidsdk.BuildConfig
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * The HTTP client, the Retrofit builder, Retrofit and the service
 * are created lazily on first use.
 */

@Deprecated("auth is broken on [ApiService] and [ApiClient]. Continue development using [ApiProviders]")
internal object ApiClient {

    lateinit var initialBaseUrl: String
    /**
     * Read by the auth interceptor on every request, so changes apply without rebuilding the
     * client; accessToken wins when both are set.
     */
    var authToken: String? = null
    var accessToken: String? = null
    internal var userAgent: String? = null

    internal val gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd")
        .create()

    internal val loggingInterceptor = HttpLoggingInterceptor().apply {
        // Bodies are logged only when BUILD_TYPE is exactly debug; both auth headers are redacted
        // either way.
        level = if (BuildConfig.BUILD_TYPE.contentEquals("debug"))
            HttpLoggingInterceptor.Level.BODY else
            HttpLoggingInterceptor.Level.NONE
        redactHeader("Authorization")
        redactHeader("User-Token")
    }

    internal fun retrofitBuilder(): Retrofit.Builder = retrofitBuilderLazy.value
    private val retrofitBuilderLazy = lazy(RetrofitBuilderProvider::invoke)

    internal fun okHttpClient(): OkHttpClient = okHttpClientLazy.value
    private val okHttpClientLazy = lazy(HttpClientProvider::invoke)

    internal fun retrofit(): Retrofit = retrofitLazy.value
    private val retrofitLazy = lazy(RetrofitProvider::invoke)

    val service: ApiService
        get() = apiServiceLazy.value
    private val apiServiceLazy = lazy(ApiServiceProvider::invoke)

    /**
     * Registers or removes the URL that RetrofitUrlManager applies to requests tagged with
     * WELLFRAME_DOMAIN_NAME.
     */
    fun setBaseUrl(baseUrl: String?) {
        if(baseUrl != null) {
            RetrofitUrlManager.getInstance().putDomain(WELLFRAME_DOMAIN_NAME, baseUrl)
        } else {
            RetrofitUrlManager.getInstance().removeDomain(WELLFRAME_DOMAIN_NAME)
        }
    }
}
