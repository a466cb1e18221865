/*
 * Exposes a request executor and a background Bluetooth delegate together.
 */
package com.belnovel.mobile.ble

interface BluetoothComponent {
    val requestExecutor: RequestExecutor
    val backgroundDelegate: BackgroundBluetoothDelegate

}
