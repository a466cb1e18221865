/*
 * Koin definition that builds a new LegacyAuthInterceptor on each call, with no dependencies
 * resolved from the scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.auth.LegacyAuthInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LegacyAuthInterceptorFactory :
  Function2<Scope, ParametersHolder, LegacyAuthInterceptor> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LegacyAuthInterceptor {
		return LegacyAuthInterceptor()
	}
}
