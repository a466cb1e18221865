/*
 * Shared contract that lets one object answer auth challenges from OkHttp 3, which passes a Route,
 * and from the older Proxy-based com.squareup.okhttp client.
 */
package com.valtarel.me.networking.auth

import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import okhttp3.Route
import java.net.Proxy

interface Authenticating {
    fun authenticate(route: Route?, response: okhttp3.Response): okhttp3.Request?
    fun authenticate(proxy: Proxy?, response: Response?): Request?
    fun authenticateProxy(proxy: Proxy?, response: Response?): Request?
}
