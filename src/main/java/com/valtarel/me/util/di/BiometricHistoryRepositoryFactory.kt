/*
 * Builds a BiometricHistoryRepository for Koin by resolving each of its seven collaborators from
 * the calling scope by type. The repository therefore gets whatever definitions that scope can see
 * for the DAO, both APIs, dispatchers, resources, logger and data-clearing use case.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.dataviz.data.BiometricHistoryDao
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryRepository
import com.valtarel.me.database.ClearAppDataUseCase
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.networking.AuthenticatedFileApi
import com.valtarel.me.networking.AuthenticatedWellframeApi
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.ResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This matches Koin's definition signature, but the ParametersHolder is discarded, so
 * injection-time parameters never change the built repository.
 */
internal val BiometricHistoryRepositoryFactory: (Scope, ParametersHolder) -> BiometricHistoryRepository = { scope, _ ->
    BiometricHistoryRepository(
        dao = scope.get<BiometricHistoryDao>(),
        api = scope.get<AuthenticatedWellframeApi>(),
        downloadApi = scope.get<AuthenticatedFileApi>(),
        dispatcherProvider = scope.get<DispatcherProvider>(),
        resourceProvider = scope.get<ResourceProvider>(),
        mobileEventLogger = scope.get<MobileEventLogger>(),
        clearAppDataUseCase = scope.get<ClearAppDataUseCase>(),
    )
}
