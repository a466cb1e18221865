/*
 * Supplies WeightEndpoint to Koin by resolving ApiProviders from the scope and returning the
 * weight endpoint it creates.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightEndpoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WeightEndpointDefinition : Function2<Scope, ParametersHolder, WeightEndpoint> {
    /**
     * Parameters are unused, and ApiProviders must be registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WeightEndpoint {
        return scope.get<ApiProviders>().getWeightEndpoint()
    }
}
