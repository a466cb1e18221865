/*
 * Supplies EligibilityDataEndpoint to Koin by resolving ApiProviders from the scope and delegating
 * endpoint creation to it.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.signup.onboarding.EligibilityDataEndpoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EligibilityEndpointDefinition : Function2<Scope, ParametersHolder, EligibilityDataEndpoint> {
    /**
     * Parameters are unused, and resolution fails if ApiProviders has no definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EligibilityDataEndpoint {
        return scope.get<ApiProviders>().getEligibilityEndpoint()
    }
}
