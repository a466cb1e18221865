/*
 * Assembles a BiometricDeviceRepository from five scope lookups: its DAO, the dispatcher provider,
 * a named SharedPreferences, the authenticated API and the clear-app-data use case.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.biometric.device.data.BiometricDeviceDao
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.database.ClearAppDataUseCase
import com.valtarel.me.networking.AuthenticatedWellframeApi
import com.valtarel.me.util.DispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BiometricDeviceRepositoryFactory : (Scope, ParametersHolder) -> BiometricDeviceRepository {
    /**
     * Every get runs when invoke is called, so all five dependencies must already be resolvable in
     * the scope at that moment, or creation fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BiometricDeviceRepository =
        BiometricDeviceRepository(
            dao = scope.get<BiometricDeviceDao>(),
            dispatcherProvider = scope.get<DispatcherProvider>(),
            prefs = scope.get<SharedPreferences>(
                qualifier = named(
                    "PER_APP_PREFERENCES",
                ),
            ),
            api = scope.get<AuthenticatedWellframeApi>(),
            clearAppDataUseCase = scope.get<ClearAppDataUseCase>(),
        )
}
