/*
 * Builds Retrofit from ApiClient's cached builder; ApiClient caches the result.
 */
package com.valtarel.me.androidsdk.api

import retrofit2.Retrofit

internal object RetrofitProvider {

    operator fun invoke(): Retrofit = ApiClient.retrofitBuilder().build()
}
