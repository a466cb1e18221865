/*
 * Pairs a message text with a message type string; neither may be null.
 */
package com.valtarel.me.messaging.data.dto

data class MessageSendDto(
    val messageText: String,
    val messageType: String
)
