/*
 * Builds the FirebaseFlagRepository for Koin from a local override source and a flag source.
 */
package com.valtarel.me.util.di

import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagDataSource
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagRepository
import com.valtarel.me.featureFlags.remoteconfig.FirebaseLocalOverrideDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseFlagRepositoryDefinition :
    (Scope, ParametersHolder) -> FirebaseFlagRepository {
    /**
     * The override source comes from FirebaseLocalOverrideDefinition, registered as a single, so
     * this repository shares that instance with any other consumer.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = FirebaseFlagRepository(
        scope.get<FirebaseLocalOverrideDataSource>(),
        scope.get<FirebaseFlagDataSource>()
    )
}
