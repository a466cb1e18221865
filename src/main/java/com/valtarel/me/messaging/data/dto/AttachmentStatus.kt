/*
 * Status of an attachment, with who deleted it and when.
 */
package com.valtarel.me.messaging.data.dto

data class AttachmentStatus(
    val status: String,
    val deletedById: String,
    val deletedByFirstName: String,
    val deletedByLastName: String,
    val deletedAt: String
)

/**
 * Status value for a deleted attachment.
 */
const val DELETED_STATUS = "DELETED"
