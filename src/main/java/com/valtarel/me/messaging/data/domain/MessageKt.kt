/*
 * Maps a cable DTO to a domain Message. For attachment-type messages that carry a file type, it
 * also builds a MessageAttachment whose deletion state, deleter and local deletion time come from
 * an optional AttachmentStatus. The JvmName annotation makes Java callers see these functions on a
 * class named MessageKt.
 */
@file:JvmName("MessageKt")

package com.valtarel.me.messaging.data.domain

import com.valtarel.me.messaging.data.dto.AttachmentStatus
import com.valtarel.me.messaging.data.dto.CableMessageDto
import com.valtarel.me.messaging.data.dto.MessageType
import com.valtarel.me.messaging.data.dto.UserType
import com.valtarel.me.messaging.data.dto.cableDateFormat
import com.valtarel.me.messaging.util.AttachmentType

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

fun Message.Companion.fromDto(dto: CableMessageDto,
                              isSend: Boolean,
                              userId: Int,
                              read: Boolean,
                              baseApiUrl: String,
                              attachmentStatusDto: AttachmentStatus?): Message {
    // A matching id alone is not enough; the author type must also be the program user type.
    val isSelf = dto.authorType == UserType.ProgramUser.type && dto.authorId == userId

    // A null parse result falls back to the current time, while updatedAtString below keeps the
    // raw server text.
    val updatedAt = cableDateFormat.parse(dto.updatedAt) ?: Date()

    // Used against null, the reference comparison !== acts as a plain null check.
    val attachment = if (dto.messageType == MessageType.Attachment.type && dto.fileType !== null) {
        val isDeleted = attachmentStatusDto?.status == "DELETED"
        // Any file type other than the PDF MIME type is treated as an image.
        val isImage = dto.fileType != AttachmentType.Pdf.mimeType
        val displayName = dto.displayName

        val deletedById = attachmentStatusDto?.deletedById
        // The comparison is done on strings because the status carries the deleter's id as text;
        // it is false whenever the attachment is not deleted.
        val deletedBySelf = isDeleted && deletedById == userId.toString()
        var deletedLocalDateTime: LocalDateTime? = null
        if (isDeleted ) {
            deletedLocalDateTime = try {
                ZonedDateTime
                    .parse(attachmentStatusDto?.deletedAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    .withZoneSameInstant(ZoneId.systemDefault())
                    .toLocalDateTime()
            } catch (e: Exception) {
                // A missing or unparsable deletedAt becomes the current local time, so the whole
                // mapping does not fail.
                LocalDateTime.now()
            }
        }
        // The first and last names are joined with a space whenever a status exists, even if the
        // attachment is not deleted; without a status the name is empty.
        val deletedByName = attachmentStatusDto?.let {"${attachmentStatusDto.deletedByFirstName} ${attachmentStatusDto.deletedByLastName}"} ?: ""
        MessageAttachment(
            isDeleted = isDeleted,
            isImage = isImage,
            attachmentUrl = "$baseApiUrl/cable/v1/messages/${dto.id}/view_attachment",
            displayName = displayName,
            deletedDate = deletedLocalDateTime,
            deletedById = deletedById,
            deletedBySelf = deletedBySelf,
            deletedByName = deletedByName
        )
    } else {
        null
    }

    // When isSend is set, fromSelf and read are both forced to true, whatever the author fields or
    // the read argument say.
    return Message(
        id = dto.id,
        text = dto.messageText,
        updatedAt = updatedAt,
        updatedAtString = dto.updatedAt,
        staffTitle = dto.staffTitle,
        sentBy = "${dto.firstName} ${dto.lastName}",
        fromSelf = if (isSend) true else isSelf,
        read = if (isSend) true else read,
        attachment = attachment
    )
}
