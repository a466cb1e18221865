/*
 * An RxJava Action that tells the module's background delegate a foreground scan stopped.
 */
package com.belnovel.mobile.ble

import io.reactivex.functions.Action

class ForegroundScanStopAction(private val module: RxBluetoothModule): Action {
    override fun run() {
        module.backgroundDelegate.onForegroundScanStop()
    }
}
