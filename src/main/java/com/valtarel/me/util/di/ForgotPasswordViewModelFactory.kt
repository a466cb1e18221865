/*
 * Creates a ForgotPasswordViewModel whenever Koin invokes this factory. Its repository and
 * dispatcher provider come from the scope's default, unqualified bindings, and any passed
 * parameters are ignored.
 */
package com.valtarel.me.util.di

import com.valtarel.me.passwordReset.ForgotPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ForgotPasswordViewModelFactory : (Scope, ParametersHolder) -> ForgotPasswordViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ForgotPasswordViewModel {
        return ForgotPasswordViewModel(
            repository = scope.get(),
            dispatcherProvider = scope.get()
        )
    }
}
