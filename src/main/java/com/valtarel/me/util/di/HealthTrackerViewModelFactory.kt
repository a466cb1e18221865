/*
 * Creates the health tracker view model from three scope lookups and ignores injection parameters.
 */
package com.valtarel.me.util.di

import com.valtarel.me.me.healthtracker.viewmodel.HealthTrackerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class HealthTrackerViewModelFactory private constructor() :
    (Scope, ParametersHolder) -> HealthTrackerViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): HealthTrackerViewModel {
        // The topic repository is looked up under the qualifier "remote". An unqualified or
        // differently named definition of that type is not used here.
        return HealthTrackerViewModel(
            healthTrackerLoggerFacade = scope.get(),
            healthTopicRepository = scope.get(named("remote")),
            wellframeApiRepository = scope.get()
        )
    }

    companion object {
        val instance = HealthTrackerViewModelFactory()
    }
}
