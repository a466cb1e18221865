/*
 * Declares the Samsung Health module's shared context, handler, coroutine scope, preferences, data
 * store and manager, and hands out one instance per process. getInstance reads the volatile field
 * without a lock. Only when that field is null does it lock, check again and build an
 * SHealthModule.
 */
package com.belnovel.mobile.shealth

import android.content.Context
import android.os.Handler
import com.belnovel.mobile.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * The Samsung Health module's shared pieces; one per process.
 */
@ExperimentalCoroutinesApi
internal interface SHealthComponent {
    val appContext: Context
    val sHealthHandler: Handler
    val sHealthScope: CoroutineScope
    val sharedPrefsManager: SHealthSharedPrefsManager
    val dataStore: SHealthDataStore
    val sHealthManager: SHealthManager

    companion object {
        @Volatile
        private var instance: SHealthComponent? = null

        fun getInstance(context: Context): SHealthComponent =
            instance ?: synchronized(this) {
                // The first caller's context builds the module, and later calls ignore the context
                // they pass.
                instance ?: SHealthModule(context, Session.getInstance()).also { instance = it }
            }
    }
}
