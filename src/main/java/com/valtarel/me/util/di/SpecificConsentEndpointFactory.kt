/*
 * Koin definition that resolves ApiProviders from the scope and returns the specific consent
 * endpoint it produces.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.policies.SpecificConsentEndPoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SpecificConsentEndpointFactory :
  Function2<Scope, ParametersHolder, SpecificConsentEndPoint> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SpecificConsentEndPoint {
		// If ApiProviders is not registered, Koin's lookup throws.
		return scope.get<ApiProviders>().getSpecificConsentEndPoint()
	}
}
