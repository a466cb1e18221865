/*
 * Supplies ProgramUserEndPoint to Koin by resolving ApiProviders from the scope and returning its
 * program user endpoint.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.user.ProgramUserEndPoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProgramUserEndpointDefinition : Function2<Scope, ParametersHolder, ProgramUserEndPoint> {
    /**
     * Parameters are ignored, and ApiProviders must be registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ProgramUserEndPoint {
        return scope.get<ApiProviders>().getProgramUserEndpoint()
    }
}
