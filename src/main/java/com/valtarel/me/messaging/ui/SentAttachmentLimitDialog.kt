/*
 * Configures an alert dialog builder with the attachment-limit title, a formatted message and an
 * OK button whose handler only dismisses the dialog.
 */
package com.valtarel.me.messaging.ui

import android.app.AlertDialog
import android.content.DialogInterface
import com.valtarel.me.R

internal object SentAttachmentLimitDialog : (AlertDialog.Builder) -> Unit {

    private fun onOkClicked(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    override fun invoke(dialogBuilder: AlertDialog.Builder) {
        with(dialogBuilder) {
            setTitle(R.string.attachment_limit_reached)
            // The message format receives the text "10" for each of its three arguments.
            setMessage(
                context.getString(
                    R.string.attachments_sent_at_a_time,
                    "10",
                    "10",
                    "10"
                )
            )
            setPositiveButton(R.string.btn_dialog_ok, ::onOkClicked)
        }
    }
}
