/*
 * Checks a picked file's size through the view model: a file that is too large is logged and
 * reported in a dialog that names it, and any other file is attached under its looked-up filename.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

import android.net.Uri
import com.valtarel.me.util.alertDialog

internal suspend fun MessagesFragment.fileAttachmentHandler(uri: Uri) {
    if (messagesViewModel.isFileTooLarge(uri)) {
        messagesViewModel.logger.logPdfTooLarge()
        val filenameForUri = messagesViewModel.getFilenameForUri(uri)
        alertDialog(
            binding.sendMessageButton.context,
            PdfTooLargeDialog(filenameForUri)
        )?.show()
    } else {
        addFileAttachment(uri, messagesViewModel.getFilenameForUri(uri))
    }
}
