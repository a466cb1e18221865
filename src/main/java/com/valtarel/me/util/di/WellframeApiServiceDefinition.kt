/*
 * Supplies WellframeApiService to Koin by resolving ApiProviders from the scope and returning the
 * service it provides.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.networking.authenticatedapi.WellframeApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WellframeApiServiceDefinition : Function2<Scope, ParametersHolder, WellframeApiService> {
    /**
     * Call-site parameters are ignored, and resolution fails without an ApiProviders definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WellframeApiService {
        return scope.get<ApiProviders>().getWellframeApiService()
    }
}
