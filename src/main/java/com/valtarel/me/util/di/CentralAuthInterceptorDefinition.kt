/*
 * Koin definition that returns a new CentralAuthInterceptor with no injected dependencies. As a
 * single in networkModule, it is constructed once, on first request.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.auth.CentralAuthInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CentralAuthInterceptorDefinition : Function2<Scope, ParametersHolder, CentralAuthInterceptor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CentralAuthInterceptor {
        return CentralAuthInterceptor()
    }
}
