/*
 * Koin definition that builds a ConnectivityRepository from the ConnectivityManager resolved in
 * this scope.
 */
package com.valtarel.me.util.di

import android.net.ConnectivityManager
import com.valtarel.me.networking.ConnectivityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConnectivityRepositoryFactory :
  Function2<Scope, ParametersHolder, ConnectivityRepository> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConnectivityRepository {
		// ConnectivityManager needs its own Koin definition, or this lookup throws.
		return ConnectivityRepository(scope.get<ConnectivityManager>())
	}
}
