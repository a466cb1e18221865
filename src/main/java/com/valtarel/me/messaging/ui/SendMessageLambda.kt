/*
 * Defers sending the given text through the fragment's view model as a suspend function object.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

internal class SendMessageLambda(
    private val fragment: MessagesFragment,
    private val text: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        fragment.messagesViewModel.sendMessage(text)
    }
}
