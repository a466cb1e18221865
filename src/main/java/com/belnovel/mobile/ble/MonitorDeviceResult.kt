/*
 * Reports a device and whether monitoring of it is enabled.
 */
package com.belnovel.mobile.ble

import android.bluetooth.BluetoothDevice

data class MonitorDeviceResult(val device: BluetoothDevice, val enabled: Boolean) : BluetoothResult()
