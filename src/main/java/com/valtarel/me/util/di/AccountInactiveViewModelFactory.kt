/*
 * Builds an AccountInactiveFragmentViewModel from a Koin scope. Because the constructor is
 * private, the companion's instance is how outside code gets the factory.
 */
package com.valtarel.me.util.di

import com.valtarel.me.login.AccountInactiveFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AccountInactiveViewModelFactory private constructor() :
    (Scope, ParametersHolder) -> AccountInactiveFragmentViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountInactiveFragmentViewModel {
        // Both arguments are resolved by the types inferred from the view model's constructor, so
        // each needs a matching definition in the scope.
        return AccountInactiveFragmentViewModel(scope.get(), scope.get())
    }

    companion object {
        val instance = AccountInactiveViewModelFactory()
    }
}
