/*
 * Assembles an ActivationViewModel by resolving all seven of its dependencies from the given Koin
 * scope. The parameters holder is never read, so nothing needs to be passed at injection time.
 */
package com.valtarel.me.util.di

import com.valtarel.me.activation.viewmodel.ActivationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ActivationViewModelFactory private constructor() :
    (Scope, ParametersHolder) -> ActivationViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivationViewModel {
        // Each lookup's type is inferred from its named parameter. A missing definition makes get
        // throw when the view model is created.
        return ActivationViewModel(
            programUserRepository = scope.get(),
            featureFlagRepository = scope.get(),
            healthReminderRepository = scope.get(),
            medicationReminderRepository = scope.get(),
            uiStateStore = scope.get(),
            firebaseFlagChecker = scope.get(),
            activationFlowLogger = scope.get()
        )
    }

    companion object {
        val instance = ActivationViewModelFactory()
    }
}
