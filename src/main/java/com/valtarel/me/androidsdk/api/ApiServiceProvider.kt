/*
 * Creates ApiService from ApiClient's Retrofit; ApiClient caches the resulting instance.
 */
package com.valtarel.me.androidsdk.api

internal object ApiServiceProvider {

    operator fun invoke(): ApiService = ApiClient.retrofit().create(ApiService::class.java)
}
