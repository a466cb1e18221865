package com.valtarel.me.messaging.data.domain

import java.util.Date

/**
 * Messages with a write count as mine; a missing update date becomes the current time.
 */
@Suppress("ComplexMethod")
fun MessageReadWrite.convertToDomainMessage() =
    Message(
        id = message.id.toInt(),
        text = message.text,
        dateTime = message.updatedAtDate ?: Date(),
        sentByUserId = message.sentBy,
        isMine = write != null,
        isUnread = message.read,
        dateTimeRaw = message.updatedAt,
        sentByStaffTitle = message.staffTitle
    )
