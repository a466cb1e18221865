/*
 * Function object that forwards a dialog dismissal to the activation view model.
 */
package com.valtarel.me.activation.navigation

import com.valtarel.me.activation.viewmodel.ActivationViewModel

internal class DialogDismissRef(
	private val viewModel: ActivationViewModel,
) : () -> Unit {
	override fun invoke() {
		viewModel.handleDialogDismiss()
	}
}
