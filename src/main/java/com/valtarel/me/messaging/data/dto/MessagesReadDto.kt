/*
 * Holds a single lastViewedAt timestamp, kept as an unparsed string.
 */
package com.valtarel.me.messaging.data.dto

data class MessagesReadDto(
    val lastViewedAt: String
)
