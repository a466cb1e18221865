/*
 * Holds one message record together with its author's id, type, name and optional staff title,
 * with all timestamps kept as strings.
 */
package com.valtarel.me.messaging.data.dto

/**
 * Fields typed nullable may be absent for a given message, and data-class equality compares every
 * field.
 */
data class CableMessageDto(
    val id: Int,
    val messageText: String,
    val messageType: String,
    val createdAt: String,
    val updatedAt: String,
    val authorId: Int,
    val authorType: String,
    val firstName: String,
    val lastName: String,
    val staffTitle: String?,
    val duration: Int?,
    val notes: String?,
    val status: String?,
    val sender: String?,
    val receiver: String?,
    val calledAt: String?,
    val fileType: String?,
    val displayName: String?,
    val videoCall: Boolean?,
    val groupMessage: Boolean?
)
