/*
 * Koin definition that resolves ApiProviders and returns its minimum version endpoint.
 */
package com.valtarel.me.util.di

import com.valtarel.me.appLaunch.data.MinimumVersionEndpoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MinimumVersionEndpointFactory :
  Function2<Scope, ParametersHolder, MinimumVersionEndpoint> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MinimumVersionEndpoint {
		// If ApiProviders has no definition in this scope, Koin's lookup throws.
		return scope.get<ApiProviders>().getMinimumVersionEndpoint()
	}
}
