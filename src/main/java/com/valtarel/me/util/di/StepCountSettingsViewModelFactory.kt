/*
 * Creates a StepCountSettingsViewModel with one dependency, resolved from the Koin scope by the
 * constructor's parameter type, and exposes a single companion instance. Injection parameters are
 * unused.
 */
package com.valtarel.me.util.di

import com.valtarel.me.settings.StepCountSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StepCountSettingsViewModelFactory private constructor() : (Scope, ParametersHolder) -> StepCountSettingsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StepCountSettingsViewModel {

        return StepCountSettingsViewModel(scope.get())
    }

    companion object {
        val instance = StepCountSettingsViewModelFactory()
    }
}
