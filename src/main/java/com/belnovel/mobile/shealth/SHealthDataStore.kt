/*
 * Holds at most one Samsung Health HealthDataStore and mirrors its status in a StateFlow that
 * starts at Disconnected. connect returns the held store if there is one. Otherwise it builds a
 * store, keeps it and sets Connected; on any failure it sets ConnectionError and rethrows the
 * failure as SHealthException. disconnect drops the store and sets Disconnected, so the next
 * connect builds a new store.
 */
package com.belnovel.mobile.shealth

import android.content.Context
import android.os.Handler
import com.belnovel.common.BelnovelLog
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The connection to Samsung Health's data store.
 */
class SHealthDataStore(
    context: Context,
    private val scope: CoroutineScope,
    private val sharedPrefsManager: SHealthSharedPrefsManager,
    private val handler: Handler
) {
    private val appContext: Context = context.applicationContext
    private val state = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected)

    val connectionState: StateFlow<ConnectionState> get() = state

    /**
     * The Samsung Health store; null until connected.
     */
    var store: HealthDataStore? = null
        private set

    /**
     * Connects to Samsung Health.
     *
     * @throws SHealthException when Samsung Health can't be reached
     */
    @Throws(SHealthException::class)
    suspend fun connect(): HealthDataStore {
        // A repeat call returns here, so neither the state nor the log changes.
        store?.let { return it }
        return try {
            HealthDataStore().also {
                store = it
                state.value = ConnectionState.Connected
                BelnovelLog.i("Connected to Samsung Health")
            }
        } catch (t: Throwable) {
            state.value = ConnectionState.ConnectionError(HealthConnectionErrorResult(CONNECTION_FAILURE))
            throw SHealthException("Could not connect to Samsung Health", t)
        }
    }

    fun disconnect() {
        store = null
        state.value = ConnectionState.Disconnected
    }

    private companion object {
        const val CONNECTION_FAILURE = 1
    }
}
