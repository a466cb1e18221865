/*
 * Supplies InstructionsEndpoint to Koin by fetching ApiProviders from the scope and returning its
 * instructions endpoint.
 */
package com.valtarel.me.util.di

import com.valtarel.me.androidsdk.api.InstructionsEndpoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InstructionsEndpointDefinition : Function2<Scope, ParametersHolder, InstructionsEndpoint> {
    /**
     * Parameters are ignored, and ApiProviders must be registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InstructionsEndpoint {
        return scope.get<ApiProviders>().getInstructionsEndpoint()
    }
}
