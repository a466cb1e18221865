/*
 * Koin definition that builds a BaseUrlProvider around the SharedPreferences registered under a
 * named qualifier.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.networking.BaseUrlProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BaseUrlProviderFactory : Function2<Scope, ParametersHolder, BaseUrlProvider> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BaseUrlProvider {
		// The qualifier must match the name the preferences were registered with, or Koin's lookup
		// fails.
		val preferences =
			scope.get<SharedPreferences>(qualifier = named("PER_APP_PREFERENCES"))
		return BaseUrlProvider(preferences)
	}

}
