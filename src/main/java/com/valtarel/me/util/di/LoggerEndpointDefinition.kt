/*
 * Koin definition that returns the logger endpoint from ApiProviders. ApiProviders is resolved
 * only when this runs, so its later position in networkModule does not matter.
 */
package com.valtarel.me.util.di

import com.valtarel.me.logger.LoggerEndpoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoggerEndpointDefinition : Function2<Scope, ParametersHolder, LoggerEndpoint> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoggerEndpoint {
        return scope.get<ApiProviders>().getLoggerEndpoint()
    }
}
