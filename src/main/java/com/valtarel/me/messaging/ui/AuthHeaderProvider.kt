/*
 * Returns the view model's image auth header pair, or a pair of empty strings when that is null.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

internal class AuthHeaderProvider(
    private val fragment: MessagesFragment
) : () -> Pair<String, String> {

    override fun invoke(): Pair<String, String> {
        return fragment.messagesViewModel.getAuthTokenHeaderForImages() ?: Pair("", "")
    }
}
