/*
 * Adapts a PhoenixMessagesRepository to the MessagesStrategy interface. clear, fetchMessages,
 * markMessagesAsRead, sendMessage and synchronize pass straight through to the repository.
 * resultFlow re-emits each repository result as a strategy result, turning repository message
 * lists into MessagePage objects of list items.
 */
package com.valtarel.me.messaging.domain

import com.valtarel.me.messaging.data.domain.MessageReadWrite
import com.valtarel.me.messaging.data.domain.convertToDomainMessage
import com.valtarel.me.messaging.data.dto.PhoenixMessage
import com.valtarel.me.messaging.paging.MessagePage
import com.valtarel.me.messaging.repository.PhoenixMessagesRepository
import com.valtarel.me.messaging.ui.list.MessageListContent
import java.util.Date
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@ExperimentalCoroutinesApi
class PhoenixMessageStrategyImpl(
    private val repository: PhoenixMessagesRepository
) : MessagesStrategy {

    override fun clear() {
        repository.clear()
    }

    override suspend fun fetchMessages() {
        repository.fetchMessages()
    }

    /**
     * A new cold flow is built on each read of this property, so every collector starts its own
     * collection of the repository flow, and results are emitted one for one in order.
     */
    override val resultFlow: Flow<MessagesStrategy.StrategyResult>
        get() = flow {
            // Each repository result maps to exactly one strategy result, and Empty and Error
            // carry no payload on to the strategy side.
            repository.getMessageResultFlow().collect { result ->
                val converted = when (result) {
                    is PhoenixMessagesRepository.MessageRepositoryResult.Empty -> MessagesStrategy.StrategyResult.Empty
                    is PhoenixMessagesRepository.MessageRepositoryResult.Error -> MessagesStrategy.StrategyResult.Error
                    is PhoenixMessagesRepository.MessageRepositoryResult.MessageUnsentError -> {
                        // On an unsent failure, the converted messages are followed by an
                        // UnsentMessage entry stamped with the current time, and the page gets
                        // isSend true while page and hasMore stay null.
                        val messagePage = MessagePage(result.messages.map { it.convertToDomainMessage() }.map { MessageListContent.MessageItem(it) }
                            .toMutableList<MessageListContent>().also { it.add(MessageListContent.UnsentMessage(result.failedMessage, System.currentTimeMillis())) }, true, null, null )
                        MessagesStrategy.StrategyResult.Success(messagePage)
                    }
                    is PhoenixMessagesRepository.MessageRepositoryResult.Success ->
                        MessagesStrategy.StrategyResult.Success(
                            MessagePage(result.messages.map { it.convertToDomainMessage() }.map { MessageListContent.MessageItem(it) }, false, null, null )
                        )
                }

                emit(converted)
            }
        }

    override suspend fun markMessagesAsRead() {
        repository.markAsRead()
    }

    override suspend fun sendMessage(messageText: String) {
        // Outgoing messages start with id 0, unread and sent by the user themselves. The date is
        // formatted from the moment of sending.
        val clientMessage = PhoenixMessage(
            id = 0L,
            text = messageText,
            fromSelf = true,
            sentBy = "",
            staffTitle = null,
            updatedAt = PhoenixMessage.format(Date()),
            read = false
        )
        // The outgoing message is wrapped with null as the second MessageReadWrite argument before
        // it goes to the repository.
        val messageReadWrite = MessageReadWrite(clientMessage, null)

        repository.sendMessage(messageReadWrite)
    }

    override suspend fun synchronize() {
        repository.synchronize()
    }
}
