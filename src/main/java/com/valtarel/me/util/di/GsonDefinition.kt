/*
 * Supplies Gson to Koin by returning BaseController.GSON instead of building a new one.
 */
package com.valtarel.me.util.di

import com.google.gson.Gson
import com.valtarel.me.networking.BaseController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GsonDefinition : Function2<Scope, ParametersHolder, Gson> {
    /**
     * Injected Gson therefore serializes exactly as BaseController's does.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Gson {
        return BaseController.GSON
    }
}
