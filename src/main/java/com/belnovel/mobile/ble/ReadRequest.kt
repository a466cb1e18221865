package com.belnovel.mobile.ble

import android.bluetooth.BluetoothDevice

/**
 * Request for device to read and transmit data
 */
data class ReadRequest @JvmOverloads constructor (
    val device: BluetoothDevice,
    override val peripheral: BluetoothPeripheral,
    val scanRecord: CompatScanRecord? = null,
) : BluetoothRequest<ReadResult>(), BluetoothPeripheralRequest
