/*
 * Wraps a MessagePager in the MessagesStrategy contract. Most calls are forwarded to one pager
 * built from the repository, and the pager's page results are mapped onto strategy results.
 * Marking messages as read goes to the repository directly.
 */
package com.valtarel.me.messaging.domain

import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.messaging.data.domain.MessageDelete
import com.valtarel.me.messaging.paging.MessagePager
import com.valtarel.me.messaging.repository.CableMessagesRepository
import java.io.File
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@ExperimentalCoroutinesApi
class CableMessageStrategyImpl(
    private val repository: CableMessagesRepository,
    private val featureFlagRepository: FeatureFlagRepository,
) : MessagesStrategy {

    /**
     * This is fixed at 20 and passed to the pager's constructor once, so it can't change for this
     * instance.
     */
    private val messageStackHeight = 20
    /**
     * The pager is created once per strategy, so its state is shared by resultFlow and by every
     * method that forwards to it.
     */
    private val messagePager = MessagePager(repository, messageStackHeight)

    /**
     * Each read of this getter wraps the same pager flow in a new mapped Flow. The when maps each
     * pager result one to one, and a success passes its page and deleteFlow through unchanged.
     */
    override val resultFlow: Flow<MessagesStrategy.StrategyResult>
        get() = messagePager.currentPageFlow.map {
            when (it) {
                is MessagePager.PageFetchResult.Error -> MessagesStrategy.StrategyResult.Error
                is MessagePager.PageFetchResult.Empty -> MessagesStrategy.StrategyResult.Empty
                is MessagePager.PageFetchResult.PageFetchSuccess -> MessagesStrategy.StrategyResult.Success(
                    it.page,
                    it.deleteFlow
                )
            }
        }

    override suspend fun synchronize() {
        TODO("Not yet implemented")
    }

    override suspend fun fetchMessages() {
        messagePager.fetchPage()
    }

    override suspend fun sendMessage(messageText: String) {
        messagePager.sendMessage(messageText)
    }

    override suspend fun sendAttachment(attachment: File, messageText: String?, mimeType: String) {
        messagePager.sendAttachment(attachment, messageText, mimeType)
    }

    override suspend fun refreshMessages() {
        // This replaces the interface default, which would call fetchMessages again, with the
        // pager's most-recent fetch.
        messagePager.fetchMostRecent()
    }

    override suspend fun markMessagesAsRead() {
        // This call goes to the repository rather than the pager, so it doesn't touch the pager's
        // pages.
        repository.markAsRead()
    }

    override suspend fun deleteAttachment(messageId: Int) {
        messagePager.deleteAttachment(messageId)
    }

    override suspend fun deleteAttachmentByCM(deletedMessageData: MessageDelete) {
        messagePager.deleteAttachmentByCM(deletedMessageData)
    }

    override fun clear() {
        messagePager.clear()
    }
}
