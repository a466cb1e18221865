/*
 * Builds the FeatureFlagRepository for Koin on top of a named SharedPreferences store.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.featureFlags.FeatureFlagRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FeatureFlagRepositoryDefinition :
    (Scope, ParametersHolder) -> FeatureFlagRepository {
    /**
     * The PER_APP_PREFERENCES qualifier selects the named store, not the unqualified
     * SharedPreferences that ProgramUserRepositoryDefinition receives.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = FeatureFlagRepository(
        scope.get<SharedPreferences>(
            named("PER_APP_PREFERENCES")
        )
    )
}
