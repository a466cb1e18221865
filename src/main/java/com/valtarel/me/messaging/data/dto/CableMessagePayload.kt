/*
 * Bundles one page of messages with its paging values.
 */
package com.valtarel.me.messaging.data.dto

/**
 * The lastViewedAt list pairs users with their last-viewed times.
 */
data class CableMessagePayload(
    val messages: List<CableMessageDto>,
    val pageSize: Int,
    val pageNumber: Int,
    val hasMore: Boolean,
    val lastViewedAt: List<LastViewedAt>
)
