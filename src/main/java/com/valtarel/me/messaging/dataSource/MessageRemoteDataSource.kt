/*
 * Wraps MessagesPhoenixEndPoint, logging each call and turning any exception into a null result or
 * a silent return.
 */
package com.valtarel.me.messaging.dataSource

import com.valtarel.me.messaging.data.dto.MessageDto
import com.valtarel.me.messaging.data.dto.PhoenixMessage

import timber.log.Timber

class MessageRemoteDataSource(
    private val endpoint: MessagesPhoenixEndPoint
) {
    suspend fun get(): List<PhoenixMessage>? {
        return try {
            Timber.d("calling MessagesPhoenixEndPoint get")
            // body() is null for a non-success status, so a null result means either an HTTP error
            // or a thrown failure.
            endpoint.get().body()
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to GET messages")
            null
        }
    }

    suspend fun markMessagesAsRead() {
        try {
            Timber.d("calling MessagesPhoenixEndPoint markMessagesAsRead")
            // The response is ignored, so an error status is not reported and only thrown
            // exceptions are logged.
            endpoint.markMessagesAsRead()
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to mark messages as read")
        }
    }

    suspend fun post(message: PhoenixMessage): PhoenixMessage? {
        // Builds the request DTO before the try, so a failure inside the constructor is not caught
        // here.
        val messageDto = MessageDto(message)
        return try {
            Timber.d("calling MessagesPhoenixEndPoint post")
            endpoint.post(messageDto).body()
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to POST message")
            null
        }
    }
}
