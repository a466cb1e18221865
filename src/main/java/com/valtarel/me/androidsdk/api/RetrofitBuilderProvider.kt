/*
 * Configures the builder with the shared Gson, the LiveData call adapter, the shared OkHttp client
 * and ApiClient.initialBaseUrl, which throws if it has not been set yet.
 */
package com.valtarel.me.androidsdk.api

import com.valtarel.me.androidsdk.util.LiveDataCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitBuilderProvider {

    operator fun invoke(): Retrofit.Builder = Retrofit.Builder()
        .apply {
            addConverterFactory(GsonConverterFactory.create(ApiClient.gson))
            addCallAdapterFactory(LiveDataCallAdapterFactory())
            baseUrl(ApiClient.initialBaseUrl)
            client(ApiClient.okHttpClient())
        }
}
