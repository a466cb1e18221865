/*
 * Koin definition that returns the endpoint produced by ApiProviders' getMessagesApi, typed as
 * MessagesPhoenixEndPoint.
 */
package com.valtarel.me.util.di

import com.valtarel.me.messaging.dataSource.MessagesPhoenixEndPoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MessagesPhoenixEndpointFactory :
  Function2<Scope, ParametersHolder, MessagesPhoenixEndPoint> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MessagesPhoenixEndPoint {
        // Needs ApiProviders registered in this scope.
        return scope.get<ApiProviders>().getMessagesApi()
    }
}
