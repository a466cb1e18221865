/*
 * Koin definition that returns the endpoint produced by ApiProviders' getCableMessagesApi, so it
 * needs ApiProviders registered in the same scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.messaging.dataSource.CableMessagesEndpoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CableMessagesEndpointFactory :
  Function2<Scope, ParametersHolder, CableMessagesEndpoint> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CableMessagesEndpoint {
        return scope.get<ApiProviders>().getCableMessagesApi()
    }
}
