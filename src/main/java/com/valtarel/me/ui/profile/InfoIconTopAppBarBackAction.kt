package com.valtarel.me.ui.profile

/**
 * Same call as TopAppBarBackAction; both forward to backButtonPressed.
 */
class InfoIconTopAppBarBackAction(private val model: CareProgramDetailsViewModel) : () -> Unit {
    override fun invoke() {
        model.backButtonPressed()
    }
}
