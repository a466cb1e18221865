/*
 * Builds an AccessDeniedViewModel from a Koin scope and injection parameters, and exposes one
 * shared factory instance through its companion.
 */
package com.valtarel.me.util.di

import com.valtarel.me.login.AccessDeniedViewModel
import com.valtarel.me.login.LogoutUserUseCase
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AccessDeniedViewModelFactory private constructor() :
    (Scope, ParametersHolder) -> AccessDeniedViewModel {

    companion object {
        val instance = AccessDeniedViewModelFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): AccessDeniedViewModel {
        val user = scope.get<ProgramUserRepository>()
        // The logout use case is resolved only while a token exists. Without one, the view model
        // gets null and nothing is looked up for it.
        val dependency = if (AuthDataSource.hasToken()) { scope.get<LogoutUserUseCase>() } else null

        return AccessDeniedViewModel(dependency)
    }
}
