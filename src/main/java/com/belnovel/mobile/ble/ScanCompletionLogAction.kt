/*
 * An RxJava Action that logs the peripheral ID once a scan completes; a request that is not a
 * ScanRequest throws ClassCastException.
 */
package com.belnovel.mobile.ble

import com.belnovel.common.BelnovelLog

import io.reactivex.functions.Action

class ScanCompletionLogAction(private val request: BluetoothRequest<*>): Action {
    override fun run() {
        BelnovelLog.d("ScanRequest completed for request.peripheral: ${(request as ScanRequest).peripheral.peripheralID}")
    }
}
