/*
 * Wraps the view model's dialog-confirm handler as a reusable lambda.
 */
package com.valtarel.me.ui.profile

class DialogConfirmReference(private val model: CareProgramDetailsViewModel) : () -> Unit {
    override fun invoke() {
        model.handleDialogConfirm()
    }
}
