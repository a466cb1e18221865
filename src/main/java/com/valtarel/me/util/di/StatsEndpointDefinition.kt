/*
 * Koin definition that resolves ApiProviders and returns its stats endpoint. Because it is
 * registered as a single, the getter runs only once.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.networking.StatsEndPoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StatsEndpointDefinition : Function2<Scope, ParametersHolder, StatsEndPoint> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StatsEndPoint {
        return scope.get<ApiProviders>().getStatsEndpoint()
    }
}
