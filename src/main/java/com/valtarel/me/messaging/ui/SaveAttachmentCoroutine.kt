@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

import com.valtarel.me.messaging.data.domain.Message
import com.valtarel.me.messaging.data.domain.MessageAttachment
import com.valtarel.me.messaging.util.AttachmentType
import com.valtarel.me.util.showLongToast

/**
 * Downloads the attachment and shows a toast telling whether it was saved.
 */
internal suspend fun MessagesFragment.saveAttachmentCoroutine(
    message: Message,
    attachment: MessageAttachment
) {
    // Suspends until the download finishes. A null displayName is reported as a failure, and any
    // attachment that is not an image is requested with the PDF MIME type.
    val displayName = attachment.displayName ?: run {
        binding.messagesList.context.showLongToast("Unable to save attachment")
        return
    }
    val downloadSuccess = messagesViewModel.downloadFile(
        message.id,
        displayName,
        if (attachment.isImage) AttachmentType.Image.mimeType else AttachmentType.Pdf.mimeType
    )
    // The toast reports only whether the view model's download returned true.
    if (downloadSuccess) {
        binding.messagesList.context.showLongToast("Attachment saved")
    } else {
        binding.messagesList.context.showLongToast("Unable to save attachment")
    }
}
