/*
 * Koin definition for CategorizedBenefitsViewModel, wired with the same five dependencies as
 * BenefitDetailsViewModelFactory. Those are the "mock" and "remote" BenefitsRepository bindings,
 * the feature flag repository, the program user repository and the logger facade.
 */
package com.valtarel.me.util.di

import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.mrc.benefits.repository.BenefitsRepository
import com.valtarel.me.mrc.benefits.viewmodel.CategorizedBenefitsViewModel
import com.valtarel.me.mrc.logger.MRCLoggerFacade
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CategorizedBenefitsViewModelFactory : Function2<Scope, ParametersHolder, CategorizedBenefitsViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CategorizedBenefitsViewModel {
        // The qualifiers must match the names used where the repositories are declared. Renaming
        // either one here alone would break resolution, or it would bind the wrong implementation
        // if another binding with the new name exists.
        val mockBenefitsRepository = scope.get<BenefitsRepository>(named("mock"), null)
        val remoteBenefitsRepository = scope.get<BenefitsRepository>(named("remote"), null)
        val featureFlagRepository = scope.get<FeatureFlagRepository>(null, null)
        val programUserRepository = scope.get<ProgramUserRepository>(null, null)
        val loggerFacade = scope.get<MRCLoggerFacade>(null, null)
        return CategorizedBenefitsViewModel(
            mockRepository = mockBenefitsRepository,
            remoteRepository = remoteBenefitsRepository,
            featureFlagRepository = featureFlagRepository,
            programUserRepository = programUserRepository,
            logger = loggerFacade,
        )
    }
}
