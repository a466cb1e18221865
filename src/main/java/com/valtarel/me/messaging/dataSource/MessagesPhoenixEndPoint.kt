/*
 * Declares the Retrofit calls for messages: list them, post one MessageDto and get the created
 * PhoenixMessage back, and mark them read. Each call returns a raw Response, so callers check the
 * status.
 */
package com.valtarel.me.messaging.dataSource

import com.valtarel.me.messaging.data.dto.MessageDto
import com.valtarel.me.messaging.data.dto.PhoenixMessage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MessagesPhoenixEndPoint {

    @GET("/api/v3/messages")
    suspend fun get(): Response<List<PhoenixMessage>>

    @POST("/api/v3/messages")
    suspend fun post(@Body messageBody: MessageDto): Response<PhoenixMessage>

    @POST("/api/v3/mark_messages_as_read")
    suspend fun markMessagesAsRead(): Response<Unit?>
}
