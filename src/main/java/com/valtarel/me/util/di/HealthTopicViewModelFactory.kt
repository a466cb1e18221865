/*
 * Creates a HealthTopicViewModel from a caller-given CareProgramBrowseSource and scoped
 * dependencies. The source is read once from the parameters, then passed straight to the view
 * model and also forwarded through HealthTopicParametersProvider to build the browse logger, so
 * the logger and the view model share one source.
 */
package com.valtarel.me.util.di

import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicViewModel
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.mrc.logger.CareProgramBrowseLoggerFacade
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HealthTopicViewModelFactory :
    Function2<Scope, ParametersHolder, HealthTopicViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HealthTopicViewModel {
        // Position 0 must hold the source, and without it the factory fails here.
        val source = parameters.elementAt<CareProgramBrowseSource>(0, CareProgramBrowseSource::class)
        val featureFlagRepository = scope.get<FeatureFlagRepository>()
        val careProgramBrowseLoggerFacade =
            scope.get<CareProgramBrowseLoggerFacade>(parameters = HealthTopicParametersProvider(source))
        val programUserRepository = scope.get<ProgramUserRepository>()

        return HealthTopicViewModel(
            source = source,
            featureFlagRepository = featureFlagRepository,
            programUserRepository = programUserRepository,
            logger = careProgramBrowseLoggerFacade,
        )
    }
}
