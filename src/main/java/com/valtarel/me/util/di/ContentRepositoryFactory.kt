/*
 * Assembles a ContentRepository from its DAO, remote store, dispatcher provider and data-clearing
 * use case, each resolved by type from the Koin scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.database.ClearAppDataUseCase
import com.valtarel.me.mrc.contentLibrary.data.ContentDao
import com.valtarel.me.mrc.contentLibrary.data.ContentRemoteStore
import com.valtarel.me.mrc.contentLibrary.data.ContentRepository
import com.valtarel.me.util.DispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The remote store comes from whatever definition the scope holds, such as
 * ContentRemoteStoreFactory in remoteStoreModule; injection parameters are ignored.
 */
internal val ContentRepositoryFactory: (Scope, ParametersHolder) -> ContentRepository = { scope, _ ->
    ContentRepository(
        dao = scope.get<ContentDao>(),
        remoteStore = scope.get<ContentRemoteStore>(),
        dispatcherProvider = scope.get<DispatcherProvider>(),
        clearAppDataUseCase = scope.get<ClearAppDataUseCase>(),
    )
}
