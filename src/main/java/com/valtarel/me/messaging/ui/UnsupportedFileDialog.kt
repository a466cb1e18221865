/*
 * Configures an alert dialog builder telling the user a file type is unsupported, with fixed title
 * and message text and an OK button that only dismisses.
 */
package com.valtarel.me.messaging.ui

import android.app.AlertDialog
import android.content.DialogInterface
import com.valtarel.me.R

internal object UnsupportedFileDialog : (AlertDialog.Builder) -> Unit {

    private fun onOkClicked(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    override fun invoke(dialogBuilder: AlertDialog.Builder) {
        with(dialogBuilder) {
            setTitle("File could not be attached")
            setMessage("This file type is not supported in chat. Please try uploading an image or PDF file.")
            setPositiveButton(R.string.btn_dialog_ok, ::onOkClicked)
        }
    }
}
