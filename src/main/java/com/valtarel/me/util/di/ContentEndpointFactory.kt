/*
 * Koin definition that returns the endpoint produced by ApiProviders' getContentWellframeApi,
 * typed as ContentEndpoint.
 */
package com.valtarel.me.util.di

import com.valtarel.me.mrc.contentLibrary.data.ContentEndpoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContentEndpointFactory : Function2<Scope, ParametersHolder, ContentEndpoint> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ContentEndpoint {
		return scope.get<ApiProviders>().getContentWellframeApi()
	}
}
