/*
 * Koin definition that returns the policies endpoint held by the ApiProviders resolved from the
 * scope. It ignores injection parameters.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.policies.PoliciesEndPoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PoliciesEndpointDefinition : Function2<Scope, ParametersHolder, PoliciesEndPoint> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PoliciesEndPoint {
        return scope.get<ApiProviders>().getPoliciesEndPoint()
    }
}
