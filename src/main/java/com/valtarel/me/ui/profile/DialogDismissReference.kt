/*
 * Wraps the view model's dialog-dismiss handler as a reusable lambda.
 */
package com.valtarel.me.ui.profile

class DialogDismissReference(private val model: CareProgramDetailsViewModel) : () -> Unit {
    override fun invoke() {
        model.handleDialogDismiss()
    }
}
