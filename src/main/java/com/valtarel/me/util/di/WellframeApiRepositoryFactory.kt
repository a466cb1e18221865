/*
 * Assembles a WellframeApiRepository from the care program DAO, the API service, the resource
 * provider and the feature flag repository, each resolved unqualified from the scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.networking.authenticatedapi.WellframeApiRepository
import com.valtarel.me.networking.authenticatedapi.WellframeApiService
import com.valtarel.me.ui.profile.db.CareProgramDao
import com.valtarel.me.util.ResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WellframeApiRepositoryFactory : (Scope, ParametersHolder) -> WellframeApiRepository {
    /**
     * None of these lookups is qualified, so each type needs an unnamed binding visible from this
     * scope. The parameters holder is never consulted.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WellframeApiRepository =
        WellframeApiRepository(
            careProgramDao = scope.get<CareProgramDao>(),
            wellframeApiService = scope.get<WellframeApiService>(),
            resourceProvider = scope.get<ResourceProvider>(),
            featureFlagRepository = scope.get<FeatureFlagRepository>(),
        )
}
