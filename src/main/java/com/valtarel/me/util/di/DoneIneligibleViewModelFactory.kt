/*
 * Creates a DoneIneligibleViewModel whose single dependency comes from the Koin scope, resolved by
 * the constructor's parameter type. Injection parameters are not read.
 */
package com.valtarel.me.util.di

import com.valtarel.me.login.DoneIneligibleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DoneIneligibleViewModelFactory private constructor() :
    (Scope, ParametersHolder) -> DoneIneligibleViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DoneIneligibleViewModel {
        return DoneIneligibleViewModel(scope.get())
    }

    companion object {
        val instance = DoneIneligibleViewModelFactory()
    }
}
