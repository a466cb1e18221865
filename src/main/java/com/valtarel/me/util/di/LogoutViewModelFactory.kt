/*
 * Gives Koin a LogoutViewModel whose one dependency, the LogoutUserUseCase, is resolved from the
 * scope, and caller parameters are not read.
 */
package com.valtarel.me.util.di

import com.valtarel.me.login.LogoutUserUseCase
import com.valtarel.me.login.LogoutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LogoutViewModelFactory : Function2<Scope, ParametersHolder, LogoutViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LogoutViewModel {
        return LogoutViewModel(
            logoutUserUseCase = scope.get<LogoutUserUseCase>()
        )
    }
}
