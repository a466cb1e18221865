/*
 * Sends one context-event batch through the endpoint that Koin provides, and logs then passes on
 * any failure.
 */
package com.valtarel.me.logger

import com.valtarel.me.logger.model.LoggerEventsBody
import com.valtarel.me.util.HandleNetworkErrorUtil
import org.koin.java.KoinJavaComponent
import timber.log.Timber

object LoggerEventsRemoteDataStore {
    suspend fun submit(
        body: LoggerEventsBody
    ) {
        try {
            Timber.d("calling context_events submit")
            // The endpoint is fetched from Koin on each call rather than held in a field.
            val endpoint: LoggerEndpoint = KoinJavaComponent.get(LoggerEndpoint::class.java)
            endpoint.submit(body)
        } catch (e: Exception) {
            // Exceptions are handled here and then rethrown to callers.
            HandleNetworkErrorUtil.handleNetworkException(e, "submitLoggerEvents")
            // Rethrowing is what stops LoggerEventsUtil from removing the batch from the cache
            // after a failed upload.
            throw e
        }
    }
}
