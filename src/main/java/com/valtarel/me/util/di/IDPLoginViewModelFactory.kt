/*
 * Koin definition that creates an IDPLoginViewModel with no dependencies, using neither the scope
 * nor the parameters.
 */
package com.valtarel.me.util.di

import com.valtarel.me.login.IDPLoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IDPLoginViewModelFactory : Function2<Scope, ParametersHolder, IDPLoginViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): IDPLoginViewModel = IDPLoginViewModel()
}
