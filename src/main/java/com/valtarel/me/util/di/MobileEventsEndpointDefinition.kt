/*
 * Koin definition that fetches the mobile events endpoint from ApiProviders. The ParametersHolder
 * argument only matches Koin's definition signature and is unused.
 */
package com.valtarel.me.util.di

import com.valtarel.me.logger.MobileEventsEndpoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MobileEventsEndpointDefinition : Function2<Scope, ParametersHolder, MobileEventsEndpoint> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MobileEventsEndpoint {
        return scope.get<ApiProviders>().getMobileEventsEndpoint()
    }
}
