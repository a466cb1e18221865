/*
 * Builds a FeatureFlagSettingsViewModel for Koin from the feature flag repository, the Firebase
 * flag repository and the SharedPreferences bound under the PER_APP_PREFERENCES qualifier; the
 * parameters holder is not read.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences

import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.featureFlags.FeatureFlagSettingsViewModel
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FeatureFlagSettingsViewModelFactory: Function2<Scope, ParametersHolder, FeatureFlagSettingsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeatureFlagSettingsViewModel {
        val featureFlagRepository: FeatureFlagRepository = scope.get()
        val perAppSharedPreferences: SharedPreferences = scope.get(named("PER_APP_PREFERENCES"))
        val firebaseFlagRepository: FirebaseFlagRepository = scope.get()
        // The constructor takes the Firebase repository before the preferences, so the argument
        // order differs from the order of resolution above.
        return FeatureFlagSettingsViewModel(
            featureFlagRepository,
            firebaseFlagRepository,
            perAppSharedPreferences,
        )
    }
}
