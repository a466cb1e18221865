/*
 * Koin definition that returns the settings endpoint from ApiProviders. The type lives in the
 * medication reminder storage package and is registered here as a single.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.reminder.medication.storage.SettingsEndpoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsEndpointDefinition : Function2<Scope, ParametersHolder, SettingsEndpoint> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsEndpoint {
        return scope.get<ApiProviders>().getSettingsEndpoint()
    }
}
