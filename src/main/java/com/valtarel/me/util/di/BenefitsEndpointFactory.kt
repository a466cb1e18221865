/*
 * Koin definition that resolves ApiProviders from the scope and returns the benefits endpoint it
 * produces.
 */
package com.valtarel.me.util.di

import com.valtarel.me.mrc.benefits.datasource.BenefitsEndpoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BenefitsEndpointFactory : Function2<Scope, ParametersHolder, BenefitsEndpoint> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BenefitsEndpoint {
		// A missing ApiProviders definition makes this lookup throw.
		return scope.get<ApiProviders>().getBenefitsEndpoint()
	}
}
