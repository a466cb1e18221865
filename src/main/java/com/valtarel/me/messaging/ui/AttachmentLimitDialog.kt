/*
 * Fills an alert dialog builder with a limit-reached title, a formatted message and an OK button
 * that only dismisses; the object itself is the builder function.
 */
package com.valtarel.me.messaging.ui

import android.app.AlertDialog
import android.content.DialogInterface
import com.valtarel.me.R

internal object AttachmentLimitDialog : (AlertDialog.Builder) -> Unit {

    private fun onOkClicked(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    override fun invoke(dialogBuilder: AlertDialog.Builder) {
        with(dialogBuilder) {
            setTitle(R.string.attachment_limit_reached)
            // The same text "10" goes into each of the three format arguments.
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
