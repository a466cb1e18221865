/*
 * Koin definition that builds CentralAuthAuthenticator around the TokenRefresher from the scope.
 * TokenRefresherDefinition in turn creates that refresher from RefreshTokenEndpoint.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.auth.CentralAuthAuthenticator
import com.valtarel.me.user.TokenRefresher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CentralAuthAuthenticatorDefinition : Function2<Scope, ParametersHolder, CentralAuthAuthenticator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CentralAuthAuthenticator {
        return CentralAuthAuthenticator(scope.get<TokenRefresher>())
    }
}
