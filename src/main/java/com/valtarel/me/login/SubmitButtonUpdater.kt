/*
 * Observes password validity, ignores the emitted flag, and sets the submit button's state from
 * model.isPasswordValid().
 */
package com.valtarel.me.login

import androidx.lifecycle.MediatorLiveData

class SubmitButtonUpdater(
        private val submitButtonEnabled: MediatorLiveData<Boolean>,
        private val model: LoginViewModel
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        submitButtonEnabled.value = model.isPasswordValid()
    }
}
