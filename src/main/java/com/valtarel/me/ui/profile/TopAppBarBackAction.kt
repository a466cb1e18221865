package com.valtarel.me.ui.profile

/**
 * Same call as InfoIconTopAppBarBackAction; both forward to backButtonPressed.
 */
class TopAppBarBackAction(private val model: CareProgramDetailsViewModel) : () -> Unit {
    override fun invoke() {
        model.backButtonPressed()
    }
}
