/*
 * Koin definition for BenefitDetailsViewModel. It resolves two BenefitsRepository bindings told
 * apart by name, plus the feature flag repository, the program user repository and the logger
 * facade. All five lookups run before the constructor is called, so one failed lookup means no
 * view model is built.
 */
package com.valtarel.me.util.di

import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.mrc.benefits.repository.BenefitsRepository
import com.valtarel.me.mrc.benefits.viewmodel.BenefitDetailsViewModel
import com.valtarel.me.mrc.logger.MRCLoggerFacade
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BenefitDetailsViewModelFactory : Function2<Scope, ParametersHolder, BenefitDetailsViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): BenefitDetailsViewModel {
        // Both repositories share one type, so the named qualifiers are the only thing that
        // separates them. Bindings declared with exactly "mock" and "remote" must exist, or
        // resolution fails.
        val mockBenefitsRepository = scope.get<BenefitsRepository>(named("mock"), null)
        val remoteBenefitsRepository = scope.get<BenefitsRepository>(named("remote"), null)
        val featureFlagRepository = scope.get<FeatureFlagRepository>(null, null)
        val programUserRepository = scope.get<ProgramUserRepository>(null, null)
        val loggerFacade = scope.get<MRCLoggerFacade>(null, null)
        // The arguments are named, so the order in which the locals are resolved does not have to
        // match the constructor's parameter order.
        return BenefitDetailsViewModel(
            mockRepository = mockBenefitsRepository,
            remoteRepository = remoteBenefitsRepository,
            featureFlagRepository = featureFlagRepository,
            programUserRepository = programUserRepository,
            logger = loggerFacade,
        )
    }
}
