package com.belnovel.mobile.ble

/**
 * A request the Bluetooth request executor runs; [T] is the result it completes with.
 */
sealed class BluetoothRequest<T : BluetoothResult?> {
    /**
     * Told when the executor starts the request.
     */
    internal var onStart: OnStartHandler? = null

    /**
     * Told when the request ends, with its error if it failed.
     */
    internal var onCompleted: OnCompleteHandler? = null
}

/**
 * Result of a [BluetoothRequest].
 */
abstract class BluetoothResult

/**
 * A request about one peripheral.
 */
interface BluetoothPeripheralRequest {
    val peripheral: BluetoothPeripheral
}

/**
 * A result about one peripheral.
 */
interface BluetoothPeripheralResult {
    val peripheral: BluetoothPeripheral
}

/**
 * Interface to capture the start of a request.
 */
internal fun interface OnStartHandler {
    fun onStart()
}
