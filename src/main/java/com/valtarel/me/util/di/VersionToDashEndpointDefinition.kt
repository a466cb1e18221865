/*
 * Koin definition that resolves ApiProviders from the scope and returns its version-to-dash
 * endpoint. It fails at lookup if ApiProviders is not defined.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.networking.VersionToDashEndpoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VersionToDashEndpointDefinition : Function2<Scope, ParametersHolder, VersionToDashEndpoint> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VersionToDashEndpoint {
        return scope.get<ApiProviders>().getVersionToDashEndpoint()
    }
}
