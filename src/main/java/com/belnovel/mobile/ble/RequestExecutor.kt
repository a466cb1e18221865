package com.belnovel.mobile.ble

/**
 * Suspends until the request finishes. It may return null, and it fails with
 * BelnovelBluetoothException.
 */
interface RequestExecutor {
    @Throws(BelnovelBluetoothException::class)
    suspend fun <T : BluetoothResult> enqueue(request: BluetoothRequest<T>) : T?
}
