/*
 * Serializable record of a message deletion, holding who deleted it and when; the names and
 * message id may be null.
 */
package com.valtarel.me.messaging.data.domain

import java.io.Serializable

data class MessageDelete(
    val deletedByFirstName: String?,
    val deletedByLastName: String?,
    val messageId: String?,
    val deletedAt: Long
) : Serializable
