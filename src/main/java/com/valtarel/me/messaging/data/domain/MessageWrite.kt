/*
 * Serializable record pairing an id and timestamp with a PhoenixMessage payload.
 */
package com.valtarel.me.messaging.data.domain

import com.valtarel.me.messaging.data.dto.PhoenixMessage

import java.io.Serializable

data class MessageWrite(
    val id: String,
    val timestamp: Long,
    val value: PhoenixMessage
) : Serializable
