/*
 * Sets up an AlertDialog.Builder with a no-network title, the given message and an OK button.
 */
package com.valtarel.me.messaging.ui

import android.app.AlertDialog
import android.content.DialogInterface
import com.valtarel.me.R

internal class NoNetworkDialogLambda(
    private val message: String,
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(R.string.common_error_no_network)
            .setMessage(message)
            .setPositiveButton(R.string.btn_dialog_ok, ::dismissDialog)
    }

    private companion object {
        /**
         * Has DialogInterface.OnClickListener's parameters, so it can be passed as a function
         * reference; the button index is ignored.
         */
        private fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
