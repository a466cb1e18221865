package com.valtarel.me.messaging.data.domain

import com.valtarel.me.messaging.data.dto.PhoenixMessage

import java.io.Serializable

data class MessageReadWrite(
    val read: PhoenixMessage?,
    val write: MessageWrite?
) : Serializable {
    /**
     * The write value wins. If write or its value is null, read must be non-null, or !! throws
     * NullPointerException.
     */
    val message: PhoenixMessage
        get() = this.write?.value ?: this.read!!
}
