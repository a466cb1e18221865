/*
 * Observes email validity, ignores the emitted flag, and sets the next button's state from
 * model.isEmailValid().
 */
package com.valtarel.me.login

import androidx.lifecycle.MediatorLiveData

class NextButtonUpdater(
    private val nextButtonEnabled: MediatorLiveData<Boolean>,
    private val model: LoginViewModel
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        nextButtonEnabled.value = model.isEmailValid()
    }
}
