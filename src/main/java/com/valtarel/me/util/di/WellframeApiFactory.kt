/*
 * Koin definition that resolves ApiProviders and returns the WellframeApi it produces.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.networking.WellframeApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WellframeApiFactory :
  Function2<Scope, ParametersHolder, WellframeApi> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WellframeApi {
		// A missing ApiProviders definition makes this lookup throw.
		return scope.get<ApiProviders>().getWellframeApi()
	}
}
