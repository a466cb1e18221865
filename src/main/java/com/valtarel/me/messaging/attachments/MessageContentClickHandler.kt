/*
 * Callbacks that a message list forwards for URL taps, retry taps, plain taps and long presses on
 * messages.
 */
package com.valtarel.me.messaging.attachments

import com.valtarel.me.messaging.data.domain.Message
import com.valtarel.me.messaging.ui.list.MessageListContent

interface MessageContentClickHandler {
    fun onMessageUrlClicked(url: String)
    /**
     * Both arguments may be null.
     */
    fun onRetryClicked(sendingItem: MessageListContent.SendingStateItem?, messageText: String?)
    fun onMessageClicked(message: Message)
    fun onMessageLongPressed(message: Message)
}
