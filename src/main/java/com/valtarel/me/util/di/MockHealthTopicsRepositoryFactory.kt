/*
 * Builds MockHealthTopicsRepository from three unqualified scope dependencies: the resource
 * provider, the feature flag repository and the care program DAO.
 */
package com.valtarel.me.util.di

import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.mrc.benefits.repository.MockHealthTopicsRepository
import com.valtarel.me.ui.profile.db.CareProgramDao
import com.valtarel.me.util.ResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MockHealthTopicsRepositoryFactory : (Scope, ParametersHolder) -> MockHealthTopicsRepository {
    /**
     * Parameters are unused. Each dependency is resolved on invoke, so a missing binding for any
     * of the three fails creation of this repository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MockHealthTopicsRepository =
        MockHealthTopicsRepository(
            resourceProvider = scope.get<ResourceProvider>(),
            featureFlagRepository = scope.get<FeatureFlagRepository>(),
            dao = scope.get<CareProgramDao>(),
        )
}
