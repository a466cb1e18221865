/*
 * Exception that carries a possibly null Belnovel Bluetooth error.
 */
package com.valtarel.me.biometric.device.ble

import com.belnovel.mobile.ble.BluetoothError

class BelnovelBluetoothException(val error: BluetoothError?) : Exception()
