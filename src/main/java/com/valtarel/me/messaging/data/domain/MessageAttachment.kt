package com.valtarel.me.messaging.data.domain

import java.time.LocalDateTime

/**
 * deletedByName is non-null and is an empty string when no attachment status is supplied.
 */
data class MessageAttachment(
    val isDeleted: Boolean,
    val isImage: Boolean,
    val attachmentUrl: String,
    val displayName: String? = null,
    val deletedDate: LocalDateTime? = null,
    val deletedById: String?,
    val deletedBySelf: Boolean = false,
    val deletedByName: String,
    // True while a deletion the user asked for awaits the server's confirmation.
    val isPending: Boolean = false
)
