/*
 * Koin definition that resolves ApiProviders from the scope and returns the refresh token endpoint
 * it produces.
 */
package com.valtarel.me.util.di

import com.valtarel.me.login.RefreshTokenEndpoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RefreshTokenEndpointFactory :
  Function2<Scope, ParametersHolder, RefreshTokenEndpoint> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RefreshTokenEndpoint {
		// If ApiProviders is not registered, Koin's lookup throws.
		return scope.get<ApiProviders>().getRefreshTokenEndpoint()
	}
}
