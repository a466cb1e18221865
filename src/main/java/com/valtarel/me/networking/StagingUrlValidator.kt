/*
 * Accepts a staging base URL only if it is a valid https network URL and a GET to its min-versions
 * path returns 200. The shared activeConnection field lets cancelServerValidationRequest
 * disconnect a check that is still running. Any earlier connection is dropped before a new one
 * opens.
 */
package com.valtarel.me.networking

import android.webkit.URLUtil
import java.net.HttpURLConnection
import java.net.URL
import timber.log.Timber

object StagingUrlValidator {
    private const val MIN_VERSIONS_PATH = "/api/v3/min_versions/android"
    private const val CONNECT_TIMEOUT_MILLIS = 1000
    private var activeConnection: HttpURLConnection? = null

    private fun isServerAvailable(url: String): Boolean {
        var isAvailable = false
        try {
            activeConnection?.disconnect()
            (URL("$url$MIN_VERSIONS_PATH").openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                // Only the connect step is limited to 1000 ms; this code sets no read timeout, so
                // cancelServerValidationRequest is what ends a slow response.
                connectTimeout = CONNECT_TIMEOUT_MILLIS
                connect()
            }.also {
                activeConnection = it
            }.run {
                // Reading responseCode sends the request and blocks until the status line arrives.
                val responseCode = this.responseCode
                activeConnection?.disconnect()
                Timber.d("isServerAvailable response for $url$MIN_VERSIONS_PATH: $responseCode")
                isAvailable = responseCode == HttpURLConnection.HTTP_OK
            }
        } catch (e: Exception) {
            // Do nothing
        }
        // Stays false on any exception, including a malformed URL or a disconnect made by
        // cancelServerValidationRequest during the request.
        return isAvailable
    }

    private fun isSecureNetworkUrl(url: String): Boolean {
        return URLUtil.isValidUrl(url)
                && URLUtil.isHttpsUrl(url)
                && URLUtil.isNetworkUrl(url)
    }

    fun cancelServerValidationRequest() {
        activeConnection?.disconnect()
    }

    fun isStagingUrlValid(url: String): Boolean {
        // The && short-circuits, so no request is made for a URL that is not https.
        return isSecureNetworkUrl(url) && isServerAvailable(url)
    }

}
