/*
 * Carries list items for display, plus a send flag and optional paging fields.
 */
package com.valtarel.me.messaging.paging

import com.valtarel.me.messaging.ui.list.MessageListContent

data class MessagePage (
    val messages: List<MessageListContent>,
    val isSend: Boolean,
    val page: Int?,
    val hasMore: Boolean?
)
