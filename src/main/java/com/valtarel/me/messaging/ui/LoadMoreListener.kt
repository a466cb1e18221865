/*
 * Answers every load-more callback by asking the view model to fetch messages, ignoring both
 * arguments.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

internal class LoadMoreListener(
    private val fragment: MessagesFragment
) : (Int, Int) -> Unit {

    override fun invoke(page: Int, totalItemsCount: Int) {
        fragment.messagesViewModel.fetchMessages()
    }
}
