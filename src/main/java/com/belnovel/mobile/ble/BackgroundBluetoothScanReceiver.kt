package com.belnovel.mobile.ble

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belnovel.common.BelnovelLog

/**
 * Receives the results of the system's background BLE scan (the PendingIntent that
 * BackgroundPeripheralScanner registers) and hands them to the background scanner.
 */
class BackgroundBluetoothScanReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            BelnovelBluetoothInitializer.rxBluetoothModule.backgroundPeripheralScanner.onBackgroundScanResult(intent)
        } catch (t: Throwable) {
            BelnovelLog.w(t, "Could not handle background scan results")
        }
    }
}
