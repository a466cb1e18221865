/*
 * Koin definition that constructs an AuthAuthenticator with no dependencies or parameters.
 * networkModule registers it as single, so one instance is shared.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.auth.AuthAuthenticator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthAuthenticatorDefinition : Function2<Scope, ParametersHolder, AuthAuthenticator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthAuthenticator {
        return AuthAuthenticator()
    }
}
