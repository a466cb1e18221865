/*
 * Builds a BenefitsViewModel for Koin by resolving five dependencies from the given scope and
 * passing them positionally to its constructor; the parameters holder is not read.
 */
package com.valtarel.me.util.di

import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.mrc.benefits.repository.BenefitsRepository
import com.valtarel.me.mrc.benefits.viewmodel.BenefitsViewModel
import com.valtarel.me.mrc.logger.MRCLoggerFacade
import com.valtarel.me.user.ProgramUserRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BenefitsViewModelFactory: Function2<Scope, ParametersHolder, BenefitsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BenefitsViewModel {
        // Both repositories share one type, so only the mock and remote qualifiers tell them
        // apart; both must be bound in the scope, and swapping these two positional arguments
        // would still compile.
        val repositoryMock: BenefitsRepository = scope.get(named("mock"))
        val repositoryRemote: BenefitsRepository = scope.get(named("remote"))
        val featureFlagRepository: FeatureFlagRepository = scope.get()
        val programUserRepository: ProgramUserRepository = scope.get()
        val mrcLoggerFacade: MRCLoggerFacade = scope.get()
        return BenefitsViewModel(
            repositoryMock,
            repositoryRemote,
            featureFlagRepository,
            programUserRepository,
            mrcLoggerFacade
        )
    }
}
