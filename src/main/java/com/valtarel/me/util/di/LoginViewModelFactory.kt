/*
 * Creates a LoginViewModel from five dependencies that the given Koin scope resolves by their
 * constructor types. All five use unqualified bindings, and parameters passed at resolution are
 * not read.
 */
package com.valtarel.me.util.di

import com.valtarel.me.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelFactory : (Scope, ParametersHolder) -> LoginViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel {
        return LoginViewModel(
            loginUserUseCase = scope.get(),
            resourceProvider = scope.get(),
            appPrefs = scope.get(),
            oauthConfigRepo = scope.get(),
            programUserRepository = scope.get()
        )
    }
}
