package com.valtarel.me.ui.profile

/**
 * Same call as BackButtonActionSecond; both forward to backButtonPressed.
 */
class BackButtonActionFirst(private val model: CareProgramDetailsViewModel) : () -> Unit {
    override fun invoke() {
        model.backButtonPressed()
    }
}
