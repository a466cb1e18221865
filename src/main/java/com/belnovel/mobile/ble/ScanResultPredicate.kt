/*
 * Filters scan results with the request's optional scanPredicate and lets every result through
 * when none is set.
 */
package com.belnovel.mobile.ble

import io.reactivex.functions.Predicate

class ScanResultPredicate<T : BluetoothResult>(private val request: BluetoothRequest<T>): Predicate<T> {
    override fun test(result: T): Boolean {

        // The cast throws ClassCastException unless the request is a ScanRequest.
        val scanPredicate = (request as ScanRequest).scanPredicate
        return if (scanPredicate == null) {
            true
        } else {
            scanPredicate.test(result as BluetoothScanResult)
        }
    }
}
