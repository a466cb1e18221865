/*
 * Koin definition that creates an AppAuth AuthorizationService bound to the application context.
 */
package com.valtarel.me.util.di

import net.openid.appauth.AuthorizationService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthorizationServiceDefinition : Function2<Scope, ParametersHolder, AuthorizationService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthorizationService {
        // androidContext() throws unless a context was supplied when Koin started. networkModule
        // registers this as a factory, so each injection gets a new service.
        return AuthorizationService(scope.androidContext())
    }
}
