/*
 * Wraps the scope's ContentEndpoint in a new ContentRemoteStore; StoreModuleConfig registers this
 * as a factory, so each injection gets a fresh store.
 */
package com.valtarel.me.util.di

import com.valtarel.me.mrc.contentLibrary.data.ContentEndpoint
import com.valtarel.me.mrc.contentLibrary.data.ContentRemoteStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContentRemoteStoreFactory: (Scope, ParametersHolder) -> ContentRemoteStore = { scope, _ ->
    ContentRemoteStore(
        endpoint = scope.get<ContentEndpoint>(),
    )
}
