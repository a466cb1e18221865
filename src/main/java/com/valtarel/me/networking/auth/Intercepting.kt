/*
 * Lets one interceptor class serve both the older com.squareup.okhttp chain and the OkHttp 3
 * chain.
 */
package com.valtarel.me.networking.auth

import com.squareup.okhttp.Interceptor
import com.squareup.okhttp.Response

interface Intercepting {
    fun intercept(chain: Interceptor.Chain): Response
    fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response
}
