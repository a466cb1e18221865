package com.valtarel.me.messaging.ui

import android.net.Uri
import com.valtarel.me.util.alertDialog

internal suspend fun MessagesFragment.fileAttachmentHandler(uri: Uri) {
    // The size is checked before sending, so an oversized file is logged and reported by name but
    // never sent.
    if (viewModel.isFileTooLarge(uri)) {
        viewModel.logger.logPdfTooLarge()
        val filenameForUri = viewModel.getFilenameForUri(uri)
        // If alertDialog returns null, no dialog appears.
        alertDialog(
            binding.sendMessageButton.context,
            PdfTooLargeDialog(filenameForUri)
        )?.show()
    } else {
        sendFileAttachment(uri, viewModel.getFilenameForUri(uri))
    }
}
