/*
 * Koin definition that resolves ApiProviders from the scope and returns the authenticated file API
 * it produces.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.networking.AuthenticatedFileApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticatedFileApiFactory : Function2<Scope, ParametersHolder, AuthenticatedFileApi> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthenticatedFileApi {
		// If ApiProviders has no definition in this scope, Koin's lookup throws.
		return scope.get<ApiProviders>().getAuthenticatedWellframeFileApi()
	}
}
