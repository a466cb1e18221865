/*
 * Sealed set of rows a message list can show: delivered messages, unsent text, attachments being
 * sent or failed, and rejected files; each subtype hands its own key to the base.
 */
package com.valtarel.me.messaging.ui.list

import com.valtarel.me.messaging.data.domain.Message

sealed class MessageListContent(val key: String) {
    class MessageItem(val message: Message) : MessageListContent(message.id.toString())
    /**
     * The key is the text alone, so two unsent messages with identical text get the same key.
     */
    data class UnsentMessage(val text: String, val timestamp: Long) : MessageListContent(text)
    class SendingStateItem(val filePath: String, val name: String, val type: String, val messageText: String? = null, val isFailedSend: Boolean = false) : MessageListContent(filePath)
    class RejectedItem(val filePath: String, val name: String) : MessageListContent(filePath)
}
