/*
 * Ties each message kind to a fixed string code held in type.
 */
package com.valtarel.me.messaging.data.dto

enum class MessageType(val type: String) {

    App("APP"),
    Attachment("ATTACHMENT"),
    Unsupported("")


}
