/*
 * Carries one scan hit: the peripheral, its Android device and advertisement data.
 */
package com.belnovel.mobile.ble

import android.bluetooth.BluetoothDevice

data class BluetoothScanResult(
        override val peripheral: BluetoothPeripheral,
        val device: BluetoothDevice,
        val advertisementData: CompatScanRecord)
    : BluetoothResult(), BluetoothPeripheralResult
