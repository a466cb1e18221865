package com.valtarel.me.util.di

import com.valtarel.me.activation.viewmodel.ActivationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private class ActivationViewModelFactory private constructor() :
    (Scope, ParametersHolder) -> ActivationViewModel {

    override fun invoke(scope: Scope, it: ParametersHolder): ActivationViewModel {
        // Named arguments let each dependency resolve against its declared parameter type.
        // Reordering the constructor cannot misbind them.
        return ActivationViewModel(
            repository = scope.get(),
            featureFlagRepository = scope.get(),
            basicReminderRepository = scope.get(),
            medicationReminderRepository = scope.get(),
            localStore = scope.get(),
            firebaseFlagChecker = scope.get(),
            logger = scope.get()
        )
    }

    companion object {
        val instance = ActivationViewModelFactory()
    }
}
