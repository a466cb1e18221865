/*
 * Repository for the signed-in program user's messages. It finds a default conversation id, caches
 * it in per-user SharedPreferences and uses it to fetch message pages, send text, upload and
 * delete attachments, and mark messages read. fetchMessages is the only method that asks the
 * server for the default conversation when no id is stored; the other methods return Error or
 * false without one. Endpoint responses become MessageRepositoryResult variants, and unsuccessful
 * responses or caught exceptions become Error. resetConversationId stores -1, which
 * getStoredConversationId reads as "no id", so the next fetchMessages reloads the default
 * conversation.
 */
package com.valtarel.me.messaging.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.valtarel.me.messaging.data.domain.Message
import com.valtarel.me.messaging.data.domain.fromDto
import com.valtarel.me.messaging.data.dto.AttachmentStatus
import com.valtarel.me.messaging.data.dto.CableMessageDto
import com.valtarel.me.messaging.data.dto.CableMessagePayload
import com.valtarel.me.messaging.data.dto.LastViewedAt
import com.valtarel.me.messaging.data.dto.MessageSendDto
import com.valtarel.me.messaging.data.dto.MessageType
import com.valtarel.me.messaging.data.dto.MessagesReadDto
import com.valtarel.me.messaging.data.dto.UserType
import com.valtarel.me.messaging.data.dto.cableDateFormat
import com.valtarel.me.messaging.dataSource.CableMessagesEndpoint
import com.valtarel.me.networking.BaseUrlProvider
import com.valtarel.me.preference.getIntPref
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.di.getUserSessionScope
import com.valtarel.me.util.hasNetworkConnection
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.qualifier.named
import retrofit2.Response
import timber.log.Timber

class CableMessagesRepository(
    private val messagesEndpoint: CableMessagesEndpoint,
    private val programUserRepository: ProgramUserRepository,
    private val baseUrlProvider: BaseUrlProvider
) {
    companion object {
        /**
         * Preference key for the cached conversation id; the stored value -1 stands for "none" in
         * both getStoredConversationId and resetConversationId.
         */
        const val PREF_DEFAULT_CONVERSATION_ID = "default_conversation_id"
        /**
         * Sorts by updatedAt ascending, so each returned page lists its oldest message first.
         */
        private val messageComparator = compareBy(
            Message::updatedAt,
        )
    }

    private var conversationId: Int? = null

    /**
     * Outcome type returned by every public method except markAsRead, which returns a Boolean.
     */
    sealed class MessageRepositoryResult {
        data class MessagesRetrieved(
            val messages: List<Message>,
            val pageSize: Int,
            val pageNumber: Int,
            val hasMore: Boolean
        ) : MessageRepositoryResult()

        data class MessageSent(val message: Message) : MessageRepositoryResult()
        data class MessageDeleted(val messageId: Int, val deletedDate: LocalDateTime) :
            MessageRepositoryResult()

        /**
         * Carries the path of a file the server refused with a 4xx status, so the caller can tell
         * which upload failed.
         */
        class Rejected(val filePath: String) : MessageRepositoryResult()
        object Empty : MessageRepositoryResult()
        object Error : MessageRepositoryResult()
    }

    /**
     * A message counts as viewed only when its updatedAt is strictly earlier than lastViewedAt:
     * updated 10:00 and viewed 10:05 gives true, equal times give false, and a null lastViewedAt
     * gives false.
     */
    private suspend fun toMessage(
        dto: CableMessageDto,
        lastViewedAt: LastViewedAt,
        userId: Int
    ): Message {
        val viewed = lastViewedAt.lastViewedAt?.let {
            cableDateFormat.parse(dto.updatedAt).time < cableDateFormat.parse(
                lastViewedAt.lastViewedAt
            ).time
        } ?: false

        var attachmentStatusResponse: Response<AttachmentStatus>? = null
        // Only messages with status DELETED trigger the extra attachment-status request. A thrown
        // error yields null here instead of failing the whole page.
        if (dto.status == "DELETED") {
            Timber.d("calling getAttachmentStatus")
            attachmentStatusResponse = try {
                messagesEndpoint.getAttachmentStatus(dto.id)
            } catch (e: Exception) {
                Timber.e("error getAttachmentStatus " + e.message)
                null
            }
        }

        // A non-successful status response also leaves attachmentStatus null, so Message.fromDto
        // always gets either a body or null.
        val attachmentStatus = if (attachmentStatusResponse == null) {
            null
        } else {
            if (attachmentStatusResponse.isSuccessful) {
                attachmentStatusResponse.body()!!
            } else {
                null
            }
        }

        return Message.fromDto(
            dto,
            false,
            userId,
            viewed,
            baseUrlProvider.createBaseUrl(),
            attachmentStatus
        )
    }

    /**
     * Returns null both when no user session preferences exist and when the stored value is the -1
     * marker.
     */
    private fun getStoredConversationId(): Int? {
        val storedConversationId = getUserPreferences()?.getIntPref(PREF_DEFAULT_CONVERSATION_ID)
        return if (storedConversationId == -1) {
            null
        } else {
            storedConversationId
        }
    }

    /**
     * Writes the server's default conversation id to preferences. It returns true on a successful
     * response even when preferences are unavailable; the edit is then skipped, fetchMessages'
     * second lookup finds no id and it returns Error.
     */
    private suspend fun loadDefaultConversation(userId: Int): Boolean {
        return try {
            Timber.d("calling getDefaultConversation")
            val response = messagesEndpoint.getDefaultConversation(
                userId,
                UserType.ProgramUser.type
            )
            if (response.isSuccessful) {
                getUserPreferences()?.edit {
                    this.putInt(PREF_DEFAULT_CONVERSATION_ID, response.body()!!.id)
                }
                true
            } else {
                false
            }
        } catch (e: Exception) {
            Timber.e("Failed to getDefaultConversation " + e.message)
            false
        }
    }

    /**
     * Resolves the per-user SharedPreferences from the user session scope by the
     * PER_USER_PREFERENCES qualifier. If the scope lookup throws, it returns null, and callers
     * then behave as if no conversation is stored.
     */
    private fun getUserPreferences(): SharedPreferences? {
        return try {
            val scope = getUserSessionScope()
            scope.get<SharedPreferences>(named("PER_USER_PREFERENCES"))
        } catch (e: Exception) {
            Timber.e("User not logged in yet, unable to get user preferences")
            null
        }
    }

    /**
     * Turns a fetched page into MessagesRetrieved. A null payload or an empty message list gives
     * Empty, and a missing user id gives Error.
     */
    private suspend fun mapPayload(payload: CableMessagePayload?): MessageRepositoryResult {
        if (payload == null) {
            return MessageRepositoryResult.Empty
        }

        val (messages, pageSize, pageNumber, hasMore, lastViewedAt) = payload
        if (messages.isEmpty()) {
            return MessageRepositoryResult.Empty
        }

        val userId = programUserRepository.userId
            ?: return MessageRepositoryResult.Error
        // Uses the last program-user entry in the list. Without one it falls back to the current
        // time, so every message updated before now counts as viewed.
        val programUserLastViewedAt: LastViewedAt =
            lastViewedAt.findLast { it.userType == UserType.ProgramUser.type } ?: run {
                val defaultDate = ZonedDateTime.now()
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                LastViewedAt(UserType.ProgramUser.type, userId, defaultDate)
            }

        // Keeps only App and Attachment message types. The suspend map runs toMessage one message
        // at a time, so each DELETED message adds one sequential status request before sorting.
        val outMessages = messages.filter {
            it.messageType == MessageType.App.type || it.messageType == MessageType.Attachment.type
        }.map { toMessage(it, programUserLastViewedAt, userId) }.sortedWith(messageComparator)

        return MessageRepositoryResult.MessagesRetrieved(
            outMessages,
            pageSize,
            pageNumber,
            hasMore
        )
    }

    /**
     * Converts the server's ISO offset deletion time to device-local time. For example,
     * 12:00+00:00 on a device at UTC+2 becomes 14:00. Any parse failure is caught and returned as
     * Error.
     */
    suspend fun deleteAttachment(messageId: Int): MessageRepositoryResult {
        return try {
            Timber.d("calling deleteAttachment")
            val response = messagesEndpoint.deleteAttachment(messageId)
            return if (response.isSuccessful) {
                val deletedAt = response.body()!!
                val deletedDate = ZonedDateTime
                    .parse(deletedAt.deletedAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    .withZoneSameInstant(ZoneId.systemDefault())
                    .toLocalDateTime()
                MessageRepositoryResult.MessageDeleted(messageId, deletedDate)
            } else {
                MessageRepositoryResult.Error
            }
        } catch (e: Exception) {
            Timber.e("error deleteAttachment " + e.message)
            MessageRepositoryResult.Error
        }
    }

    /**
     * The returns inside the let blocks leave fetchMessages directly. Only a null userId reaches
     * the elvis, and that gives Error.
     */
    suspend fun fetchMessages(page: Int, pageSize: Int): MessageRepositoryResult {
        return try {
            programUserRepository.userId?.let { userId ->
                if (getStoredConversationId() == null && !loadDefaultConversation(userId)) {
                    return MessageRepositoryResult.Error
                }
                // The id is read again after loadDefaultConversation has stored it, so the fetch
                // uses the cached value.
                getStoredConversationId()?.let { id ->
                    Timber.d("calling fetchMessages")
                    val response = messagesEndpoint.fetchMessages(id, page, pageSize)

                    if (!response.isSuccessful) {
                        return MessageRepositoryResult.Error
                    }
                    return mapPayload(response.body())
                }
                return MessageRepositoryResult.Error
            } ?: MessageRepositoryResult.Error
        } catch (e: Exception) {
            Timber.e(e)
            MessageRepositoryResult.Error
        }
    }

    /**
     * Sends the current device time as the user's last-viewed moment for the cached conversation.
     * If programUser is null the user id falls back to 0, and without a cached conversation id the
     * method returns false without a request.
     */
    suspend fun markAsRead(): Boolean {
        val dateTime = ZonedDateTime.now(ZoneId.systemDefault())
        val user = programUserRepository.programUser
        val userId = user?.id ?: 0L
        return try {
            val lastViewedAt = dateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            val messagesReadDto = MessagesReadDto(lastViewedAt)

            Timber.d("calling markMessagesAsRead")
            getStoredConversationId()?.let { id ->
                val response = messagesEndpoint.markMessagesAsRead(
                    userId,
                    id.toLong(),
                    UserType.ProgramUser.type,
                    messagesReadDto
                )

                response.isSuccessful
            } ?: false
        } catch (e: Exception) {
            Timber.e(e, "Failed to mark message as read")
            false
        }
    }

    /**
     * Stores -1 instead of removing the key so that getStoredConversationId maps it to null; when
     * preferences are unavailable only the in-memory field is cleared.
     */
    fun resetConversationId() {
        getUserPreferences()?.edit { this.putInt(PREF_DEFAULT_CONVERSATION_ID, -1) }
        conversationId = null
    }

    /**
     * Needs a conversation id cached earlier, normally by fetchMessages, and a network connection;
     * otherwise it returns Error without calling the server.
     */
    suspend fun sendMessage(text: String): MessageRepositoryResult {
        val storedConversationId =
            getStoredConversationId() ?: return MessageRepositoryResult.Error

        return if (hasNetworkConnection()) {
            try {
                Timber.d("calling sendMessage")
                val response =
                    messagesEndpoint.sendMessage(
                        storedConversationId,
                        MessageSendDto(text, MessageType.App.type)
                    )
                if (response.isSuccessful) {
                    val result = response.body()!!

                    // If parsing yields null, the message's date falls back to the current time,
                    // while the raw updatedAt string is kept as received.
                    val updatedAtDate = cableDateFormat.parse(result.updatedAt)
                    val message = Message(
                        result.id,
                        result.messageText,
                        updatedAtDate ?: Date(),
                        result.updatedAt,
                        result.staffTitle,
                        result.sender,
                        true,
                        true
                    )
                    MessageRepositoryResult.MessageSent(message)
                } else {
                    MessageRepositoryResult.Error
                }
            } catch (e: Exception) {
                Timber.e("Failed to sendMessage " + e.message)
                MessageRepositoryResult.Error
            }
        } else {
            MessageRepositoryResult.Error
        }
    }

    /**
     * Uploads a file to the cached conversation as the multipart part named file, using the given
     * MIME type; a conversation id and user id must both be present first.
     */
    suspend fun uploadAttachment(
        attachmentFile: File,
        messageText: String?,
        mimetype: String
    ): MessageRepositoryResult {
        val conversationId =
            getStoredConversationId() ?: return MessageRepositoryResult.Error
        val userId = programUserRepository.userId
            ?: return MessageRepositoryResult.Error
        val reqFile: RequestBody =
            attachmentFile.asRequestBody(mimetype.toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", attachmentFile.name, reqFile)

        return try {
            // Only a null messageText selects the file-only endpoint; an empty string is still
            // sent as a text part.
            val response = if (messageText != null) {
                val text: RequestBody = messageText.toRequestBody(MultipartBody.FORM)
                Timber.d("calling sendAttachmentWithMessage")
                messagesEndpoint.sendAttachmentWithMessage(conversationId, body, text)
            } else {
                Timber.d("calling sendAttachment")
                messagesEndpoint.sendAttachment(conversationId, body)
            }

            if (response.isSuccessful) {
                val result = response.body()!!
                val message =
                    Message.fromDto(result, true, userId, true, baseUrlProvider.createBaseUrl(), null)
                MessageRepositoryResult.MessageSent(message)
            } else {
                // Client errors (400 to 499) become Rejected with the file path; other failing
                // statuses become Error.
                if (response.code() in 400..499) {
                    MessageRepositoryResult.Rejected(attachmentFile.path)
                } else {
                    MessageRepositoryResult.Error
                }
            }
        } catch (e: Exception) {
            Timber.e("error while sendAttachmentWithMessage " + e.message)
            MessageRepositoryResult.Error
        }
    }
}
