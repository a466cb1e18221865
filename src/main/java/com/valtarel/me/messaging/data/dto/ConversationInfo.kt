/*
 * Holds a conversation's numeric id, name and string timestamps.
 */
package com.valtarel.me.messaging.data.dto

data class ConversationInfo(
    val id: Int,
    val name: String,
    val createdAt: String,
    val updatedAt: String
)
