/*
 * Builds the FirebaseLocalOverrideDataSource for Koin over the PER_APP_PREFERENCES store.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.featureFlags.remoteconfig.FirebaseLocalOverrideDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FirebaseLocalOverrideDefinition :
    (Scope, ParametersHolder) -> FirebaseLocalOverrideDataSource {
    /**
     * FeatureFlagRepositoryDefinition and OAuthConfigRepositoryDefinition ask for the same
     * qualifier, so all three are handed the same named SharedPreferences binding.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = FirebaseLocalOverrideDataSource(
        scope.get<SharedPreferences>(
            named("PER_APP_PREFERENCES")
        )
    )
}
