/*
 * Wraps one attachment upload as a suspend function object that calls the fragment's view model
 * only when invoked.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

import android.net.Uri
import com.valtarel.me.messaging.ui.list.MessageListContent
import com.valtarel.me.messaging.util.AttachmentType

internal class AttachmentUploadLambda(
    private val fragment: MessagesFragment,
    private val uri: Uri,
    private val item: MessageListContent.SendingStateItem,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Passes the sending item's text and its type string, converted by
        // AttachmentType.fromTypeString at call time.
        fragment.messagesViewModel.uploadAttachment(
            uri,
            item.messageText,
            AttachmentType.fromTypeString(item.type),
        )
    }
}
