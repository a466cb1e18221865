package com.valtarel.me.ui.profile

/**
 * Same call as BackButtonActionFirst; both forward to backButtonPressed.
 */
class BackButtonActionSecond(private val model: CareProgramDetailsViewModel) : () -> Unit {
    override fun invoke() {
        model.backButtonPressed()
    }
}
