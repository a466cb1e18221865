/*
 * Pairs a received PhoenixMessage with an optional locally written one, and the written one takes
 * precedence. On conversion, fromSelf depends only on whether a write exists.
 */
package com.valtarel.me.messaging.data.domain

import com.valtarel.me.messaging.data.dto.PhoenixMessage

import java.io.Serializable
import java.util.Date

data class MessageReadWrite(
    val read: PhoenixMessage?,
    val write: MessageWrite?
) : Serializable {
    /**
     * Throws a NullPointerException when neither write nor read is set.
     */
    val message: PhoenixMessage
        get() = this.write?.value ?: this.read!!
}

@Suppress("ComplexMethod")
fun MessageReadWrite.convertToDomainMessage() =
    Message(
        id = message.id.toInt(),
        text = message.text,
        updatedAt = message.updatedAtDate ?: Date(),
        sentBy = message.sentBy,
        fromSelf = write != null,
        read = message.read,
        updatedAtString = message.updatedAt,
        staffTitle = message.staffTitle
    )
