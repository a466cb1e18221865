/*
 * Koin definition that resolves ApiProviders from the scope and returns the user session endpoint
 * it produces.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.networking.UserSessionEndPoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserSessionEndpointFactory :
  Function2<Scope, ParametersHolder, UserSessionEndPoint> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserSessionEndPoint {
		// If ApiProviders is not registered, Koin's lookup throws.
		return scope.get<ApiProviders>().getUserSessionEndPoint()
	}
}
