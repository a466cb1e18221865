/*
 * Reports the outcome for a device and peripheral, plus an optional record list that defaults to
 * null.
 */
package com.belnovel.mobile.ble

import android.bluetooth.BluetoothDevice
import com.belnovel.mobile.record.Record

data class PairResult(
        val device: BluetoothDevice,
        override val peripheral: BluetoothPeripheral,
        val gatheredRecords: List<Record>? = null)
    : BluetoothResult(), BluetoothPeripheralResult
