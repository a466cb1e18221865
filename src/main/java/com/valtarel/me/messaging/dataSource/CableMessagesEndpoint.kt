/*
 * Declares the Retrofit HTTP calls for conversation messaging: a per-hospital attachment feature
 * flag, looking up a user's default conversation, paged message history, sending text or file
 * messages, checking, deleting or downloading an attachment, and marking a conversation read.
 * Every call is a suspend function that returns a Retrofit Response, so a non-2xx status comes
 * back as a value the caller must check with isSuccessful, while network or parsing failures are
 * thrown. Conversation ids come first from getDefaultConversation, and message ids come from the
 * DTOs that fetchMessages and the send calls return.
 */
package com.valtarel.me.messaging.dataSource

import com.valtarel.me.messaging.data.dto.AttachmentFlagDto
import com.valtarel.me.messaging.data.dto.AttachmentStatus
import com.valtarel.me.messaging.data.dto.CableMessageDto
import com.valtarel.me.messaging.data.dto.CableMessagePayload
import com.valtarel.me.messaging.data.dto.ConversationInfo
import com.valtarel.me.messaging.data.dto.MessageSendDto
import com.valtarel.me.messaging.data.dto.MessagesReadDto

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface CableMessagesEndpoint {


    /**
     * Used by isApiEnabled to decide whether the attachment features are switched on for a
     * hospital.
     */
    @GET("/cable/v1/hospitals/{hospitalId}/attachment_info")
    suspend fun getAttachmentFlagInfo(@Path("hospitalId") hospitalId: Long): Response<AttachmentFlagDto>

    @GET("/cable/v1/users/{userId}/default_conversation")
    suspend fun getDefaultConversation(
        @Path("userId") userId: Int,
        @Query("userType") userType: String,
    ): Response<ConversationInfo>

    /**
     * The Kotlin parameter pageSize is sent as the query key perPage, so the server sees perPage.
     */
    @GET("/cable/v1/conversations/{conversationId}/messages")
    suspend fun fetchMessages(
        @Path("conversationId") conversationId: Int,
        @Query("page") page: Int,
        @Query("perPage") pageSize: Int,
    ): Response<CableMessagePayload>

    @POST("/cable/v1/conversations/{conversationId}/messages")
    suspend fun sendMessage(
        @Path("conversationId") conversationId: Int,
        @Body messageSendDto: MessageSendDto,
    ): Response<CableMessageDto>

    /**
     * Uploads only the file part, producing a message with an attachment and no text.
     */
    @Multipart
    @POST("/cable/v1/conversations/{conversationId}/add_attachment")
    suspend fun sendAttachment(
        @Path("conversationId") conversationId: Int,
        @Part file: MultipartBody.Part,
    ): Response<CableMessageDto>

    /**
     * Posts to the same add_attachment path as sendAttachment but adds a form part named text,
     * which the caller must wrap as a RequestBody.
     */
    @Multipart
    @POST("/cable/v1/conversations/{conversationId}/add_attachment")
    suspend fun sendAttachmentWithMessage(
        @Path("conversationId") conversationId: Int,
        @Part file: MultipartBody.Part,
        @Part("text") message: RequestBody,
    ): Response<CableMessageDto>

    @GET("/cable/v1/messages/{messageId}/attachment_status")
    suspend fun getAttachmentStatus(@Path("messageId") messageId: Int): Response<AttachmentStatus>

    @DELETE("/cable/v1/messages/{messageId}/delete_attachment")
    suspend fun deleteAttachment(@Path("messageId") messageId: Int): Response<AttachmentStatus>

    @GET("/cable/v1/messages/{messageId}/view_attachment")
    suspend fun downloadAttachment(@Path("messageId") messageId: Int): Response<ResponseBody>

    /**
     * Takes Long ids where the other conversation calls take Int, and its Unit response carries
     * only the status.
     */
    @PATCH("/cable/v1/users/{userId}/conversations/{conversationId}")
    suspend fun markMessagesAsRead(
        @Path("userId") userId: Long,
        @Path("conversationId") conversationId: Long,
        @Query("userType") userType: String,
        @Body data: MessagesReadDto,
    ): Response<Unit>
}
