/*
 * Builds a non-cancelable error dialog: it sets a fixed title, the given message and an OK button
 * with no click handler on the builder it receives, then shows the dialog.
 */
package com.valtarel.me.login

import android.app.AlertDialog
import com.valtarel.me.R

internal class ErrorMessageDialog(
    private val errorMessage: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setTitle(R.string.error_dialog_title)
            setMessage(errorMessage)
            setPositiveButton(R.string.btn_dialog_ok, null)
            setCancelable(false)
            create()
            show()
        }
    }
}
