@file:JvmName("KoinApplicationInitKt")

package com.valtarel.me.util.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * All modules used throughout the entirety of the application.
 * These can be overridden per build type using the `perBuildTypeModules`
 * optional bit
 */
val allBuildTypesModules: List<Module> =
    listOf(
        applicationModule,
        dataModule,
        networkModule,
        repositoryModule,
        viewModelModule,
        dataSourceModule,
        useCaseModule,
        remoteStoreModule,
        domainModule,
        analyticsModule,
    )

/**
 * startKoin runs once per process; calling initKoin again throws.
 */
fun initKoin(context: Context): KoinApplication = startKoin {
    androidLogger()
    androidContext(context)

    // Build-type modules come after the shared list, which is what lets them override shared
    // definitions.
    loadKoinModules(allBuildTypesModules + perBuildTypeModules)
}
