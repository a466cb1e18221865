/*
 * Supplies a BiometricReadingRepository built from the reading DAO and the dispatcher provider,
 * both resolved unqualified from the scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.device.data.BiometricReadingDao
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.util.DispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BiometricReadingRepositoryFactory : (Scope, ParametersHolder) -> BiometricReadingRepository {
    /**
     * Call parameters are ignored, so each invocation builds from whatever the scope returns for
     * these two types.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BiometricReadingRepository =
        BiometricReadingRepository(
            dao = scope.get<BiometricReadingDao>(),
            dispatcherProvider = scope.get<DispatcherProvider>(),
        )
}
