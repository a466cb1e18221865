/*
 * Holds exactly one PhoenixMessage, exposed through the message property.
 */
package com.valtarel.me.messaging.data.dto

data class MessageDto(
    val message: PhoenixMessage
)
