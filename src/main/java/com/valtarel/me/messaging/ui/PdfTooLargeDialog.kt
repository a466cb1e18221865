/*
 * Configures an alert dialog builder to say a PDF cannot be attached, naming the given file in the
 * formatted message.
 */
package com.valtarel.me.messaging.ui

import android.app.AlertDialog
import android.content.DialogInterface
import com.valtarel.me.R

internal class PdfTooLargeDialog(
    private val fileName: String
) : (AlertDialog.Builder) -> Unit {

    private fun onOkClicked(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    override fun invoke(dialogBuilder: AlertDialog.Builder) {
        with(dialogBuilder) {
            setTitle(R.string.pdf_cannot_be_attached)
            setMessage(
                context.getString(
                    R.string.pdf_file_larger_than_limit_single_file,
                    fileName
                )
            )
            // The OK button sits in the negative slot and only dismisses the dialog.
            setNegativeButton(R.string.btn_dialog_ok, ::onOkClicked)
        }
    }
}
