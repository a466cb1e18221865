/*
 * Koin definition that builds a new AuthInterceptor on each call, without resolving anything from
 * the scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.auth.AuthInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthInterceptorFactory :
  Function2<Scope, ParametersHolder, AuthInterceptor> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthInterceptor {
		return AuthInterceptor()
	}
}
