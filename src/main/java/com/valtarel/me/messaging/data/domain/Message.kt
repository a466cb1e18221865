/*
 * Immutable message shown in a conversation; the empty companion object lets mapping functions
 * attach to it as Message.fromDto.
 */
package com.valtarel.me.messaging.data.domain

import java.util.Date

data class Message (
    val id: Int,
    val text: String,
    val updatedAt: Date,
    val updatedAtString: String,
    val staffTitle: String?,
    val sentBy: String?,
    val fromSelf: Boolean,
    val read: Boolean,
    val attachment: MessageAttachment? = null // Attachment data
){
    companion object
}
