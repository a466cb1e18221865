/*
 * Koin definition that builds OAuthConfigViewModel. It resolves the one OAuthConfigRepository
 * dependency from the calling scope and does not use parameters passed at injection time.
 */
package com.valtarel.me.util.di

import com.valtarel.me.user.OAuthConfigRepository
import com.valtarel.me.user.OAuthConfigViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OAuthConfigViewModelDefinition : Function2<Scope, ParametersHolder, OAuthConfigViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): OAuthConfigViewModel = OAuthConfigViewModel(
        scope.get<OAuthConfigRepository>())
}
