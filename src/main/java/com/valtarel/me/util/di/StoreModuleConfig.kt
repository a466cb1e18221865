/*
 * Declaration body for remoteStoreModule, registering ContentRemoteStoreFactory as a factory
 * definition.
 */
package com.valtarel.me.util.di

import org.koin.dsl.ModuleDeclaration

internal val StoreModuleConfig: ModuleDeclaration = {
    factory(definition = ContentRemoteStoreFactory)
}
