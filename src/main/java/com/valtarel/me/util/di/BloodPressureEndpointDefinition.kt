/*
 * Supplies BloodPressureEndpoint to Koin by resolving ApiProviders from the scope and asking it
 * for this endpoint.
 */
package com.valtarel.me.util.di

import com.valtarel.me.me.bloodpressure.BloodPressureEndpoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BloodPressureEndpointDefinition : Function2<Scope, ParametersHolder, BloodPressureEndpoint> {
    /**
     * Any call-site parameters are ignored, and ApiProviders must also be registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BloodPressureEndpoint {
        return scope.get<ApiProviders>().getBloodPressureEndpoint()
    }
}
