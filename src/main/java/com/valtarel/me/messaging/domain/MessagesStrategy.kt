/*
 * Defines the contract for a message source. Callers trigger fetches, sends and deletes through
 * suspend methods and observe the outcomes as StrategyResult values on resultFlow.
 */
package com.valtarel.me.messaging.domain

import com.valtarel.me.messaging.data.domain.MessageDelete
import com.valtarel.me.messaging.paging.MessagePage
import java.io.File
import kotlinx.coroutines.flow.Flow

interface MessagesStrategy {

    sealed class StrategyResult {
        /**
         * deleteFlow defaults to false when the producer doesn't set it. Empty and Error carry no
         * data.
         */
        data class Success(val page: MessagePage, val deleteFlow: Boolean = false) : StrategyResult()
        object Empty : StrategyResult()
        object Error : StrategyResult()
    }


    val resultFlow: Flow<StrategyResult>

    suspend fun synchronize()

    suspend fun fetchMessages()

    suspend fun sendMessage(messageText: String)

    /**
     * Attachment sends and deletes throw UnsupportedOperationException unless an implementation
     * overrides them.
     */
    suspend fun sendAttachment(attachment: File, messageText: String?, mimeType: String) {
        throw UnsupportedOperationException("sendAttachment is not supported")
    }

    /**
     * By default a refresh just calls fetchMessages again.
     */
    suspend fun refreshMessages() {
        fetchMessages()
    }

    suspend fun markMessagesAsRead()

    suspend fun deleteAttachment(messageId: Int) {
        throw UnsupportedOperationException("deleteAttachment is not supported")
    }
    suspend fun deleteAttachmentByCM(deletedMessageData: MessageDelete) {
        throw UnsupportedOperationException("deleteAttachment is not supported")
    }

    fun clear()

}
