/*
 * Pairs a user, identified by type and id, with a nullable last-viewed time string.
 */
package com.valtarel.me.messaging.data.dto

data class LastViewedAt(
    val userType: String,
    val userId: Int,
    val lastViewedAt: String?
)
