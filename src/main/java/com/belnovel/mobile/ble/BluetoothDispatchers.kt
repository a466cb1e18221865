/*
 * Holds one shared coroutine dispatcher for Bluetooth work.
 */
package com.belnovel.mobile.ble

import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

@Suppress("EXPERIMENTAL_API_USAGE")
internal object BluetoothDispatchers {
    /**
     * Built on first access from a cached thread pool that reuses idle threads.
     */
    val bluetooth: ExecutorCoroutineDispatcher
            by lazy { Executors.newCachedThreadPool().asCoroutineDispatcher() }
}
