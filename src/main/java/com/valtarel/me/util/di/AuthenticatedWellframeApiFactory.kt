/*
 * Koin definition that returns the authenticated API from ApiProviders, so it relies on
 * ApiProviders being registered first.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.networking.AuthenticatedWellframeApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticatedWellframeApiFactory :
  Function2<Scope, ParametersHolder, AuthenticatedWellframeApi> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthenticatedWellframeApi {
		// Resolution happens each time this runs.
		return scope.get<ApiProviders>().getAuthenticatedWellframeApi()
	}
}
