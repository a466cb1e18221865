/*
 * Creates ApiProviders for Koin from the scope's BaseUrlProvider and OkHttpProviders, passed to
 * the constructor in that order.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.networking.BaseUrlProvider
import com.valtarel.me.networking.OkHttpProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiProvidersDefinition :
    Function2<Scope, ParametersHolder, ApiProviders> {
    /**
     * Call-site parameters are ignored, and Koin throws if either dependency is unregistered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ApiProviders {
        return ApiProviders(
            scope.get<BaseUrlProvider>(), scope.get<OkHttpProviders>()
        )
    }
}
