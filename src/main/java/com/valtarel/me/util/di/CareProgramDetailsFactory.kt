/*
 * Builds the care program details view model from two injection parameters, a CareProgram and a
 * CareProgramBrowseSource, plus four objects from the Koin scope. The source is used twice. It is
 * passed straight to the view model and forwarded as the parameter for creating the browse logger,
 * so both get the same value.
 */
package com.valtarel.me.util.di

import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.mrc.logger.CareProgramBrowseLoggerFacade
import com.valtarel.me.ui.profile.CareProgramDetailsViewModel
import com.valtarel.me.ui.profile.ProfileLoggerFacade
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Unlike the other factories here, the constructor is public, so instances besides the companion's
 * one can be created.
 */
internal class CareProgramDetailsFactory : (Scope, ParametersHolder) -> CareProgramDetailsViewModel {

    companion object {
        val instance = CareProgramDetailsFactory()
    }

    override fun invoke(scope: Scope, holder: ParametersHolder): CareProgramDetailsViewModel {
        val careProgram = holder.elementAt<CareProgram>(0, CareProgram::class)
        // Order matters: the program is parameter 0 and the source is parameter 1, and elementAt
        // checks each against its type.
        val source = holder.elementAt<CareProgramBrowseSource>(1, CareProgramBrowseSource::class)
        val profileLoggerFacade = scope.get<ProfileLoggerFacade>()
        val featureFlagRepository = scope.get<FeatureFlagRepository>()
        // The logger definition receives the browse source as its own parameter, so it is resolved
        // with the same source this view model receives.
        val logger = scope.get<CareProgramBrowseLoggerFacade> { parametersOf(source) }
        val programUserRepository = scope.get<ProgramUserRepository>()

        return CareProgramDetailsViewModel(
            careProgram,
            source,
            profileLoggerFacade,
            featureFlagRepository,
            logger,
            programUserRepository
        )
    }

}
