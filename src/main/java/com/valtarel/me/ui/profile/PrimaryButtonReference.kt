/*
 * Wraps the view model's primary-button handler as a reusable lambda.
 */
package com.valtarel.me.ui.profile

class PrimaryButtonReference(private val model: CareProgramDetailsViewModel) : () -> Unit {
    override fun invoke() {
        model.handlePrimaryButtonClicked()
    }
}
