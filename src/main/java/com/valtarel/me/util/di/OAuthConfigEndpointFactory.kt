/*
 * Koin definition that resolves ApiProviders and returns its OAuth config endpoint.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.user.OAuthConfigEndpoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OAuthConfigEndpointFactory :
  Function2<Scope, ParametersHolder, OAuthConfigEndpoint> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OAuthConfigEndpoint {
		// This reads a property instead of calling a getter method as the other factories do.
		return scope.get<ApiProviders>().oAuthConfigEndpoint
	}
}
