package com.belnovel.mobile.ble

import android.bluetooth.BluetoothDevice
import com.belnovel.mobile.record.Record

/**
 * Result for device read request that holds any new data gathered during the read
 */
data class ReadResult(
    val device: BluetoothDevice,
    override val peripheral: BluetoothPeripheral,
    val gatheredRecords: List<Record>,
) : BluetoothResult(), BluetoothPeripheralResult
