/*
 * Builds the Samsung Health object graph lazily: each dependency is created on first access and
 * then reused. A dedicated handler thread backs a coroutine dispatcher and scope, so the data
 * store's background connect runs off the main thread. The data store shares that scope, the
 * preferences manager and the handler.
 */
package com.belnovel.mobile.shealth

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.belnovel.common.BelnovelLog
import com.belnovel.mobile.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
internal class SHealthModule(
    context: Context,
    session: Session
) :
    SHealthComponent {

    override val appContext: Context = context.applicationContext
    /**
     * start() must run before looper is read, since the looper only exists once the thread is
     * running.
     */
    override val sHealthHandler: Handler by lazy {
        HandlerThread("SHealthManagerThread").apply {
            start()
        }.looper.let { Handler(it) }
    }
    private val shealthDispatcher: HandlerDispatcher by lazy {
        sHealthHandler.asCoroutineDispatcher("SHealthDispatcher")
    }

    override val sHealthScope: CoroutineScope by lazy { CoroutineScope(shealthDispatcher) }

    override val sharedPrefsManager: SHealthSharedPrefsManager by lazy {
        SHealthSharedPrefsManager(
            context
        )
    }

    override val dataStore: SHealthDataStore by lazy {
        SHealthDataStore(
            context,
            sHealthScope,
            sharedPrefsManager,
            sHealthHandler
        ).apply {
            // Connect in the background once the data store exists
            sHealthScope.launch {
                try {
                    connect()
                } catch (se: SHealthException) {
                    BelnovelLog.i("Failed to connect to Samsung Health")
                }
            }
        }
    }
    /**
     * The manager gets this module as its SHealthComponent, so any lazy member it reads is created
     * then.
     */
    override val sHealthManager: SHealthManager by lazy {
        SHealthManager(context, session, this)
    }
}
