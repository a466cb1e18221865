/*
 * Koin definition that builds TokenRefresher around the RefreshTokenEndpoint from the scope. As a
 * single, it is the same refresher that CentralAuthAuthenticator receives.
 */
package com.valtarel.me.util.di

import com.valtarel.me.login.RefreshTokenEndpoint
import com.valtarel.me.user.TokenRefresher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TokenRefresherDefinition : Function2<Scope, ParametersHolder, TokenRefresher> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenRefresher {
        return TokenRefresher(scope.get<RefreshTokenEndpoint>())
    }
}
