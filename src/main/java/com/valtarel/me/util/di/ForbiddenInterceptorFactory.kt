/*
 * Koin definition that builds a new ForbiddenInterceptor on each call, with no dependencies
 * resolved from the scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.auth.ForbiddenInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ForbiddenInterceptorFactory :
  Function2<Scope, ParametersHolder, ForbiddenInterceptor> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ForbiddenInterceptor {
		return ForbiddenInterceptor()
	}
}
