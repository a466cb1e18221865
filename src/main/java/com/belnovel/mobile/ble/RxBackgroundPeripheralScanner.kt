package com.belnovel.mobile.ble

import android.bluetooth.le.ScanFilter
import android.content.Intent
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.exceptions.BleScanException
import io.reactivex.Observable

internal class RxBackgroundPeripheralScanner (
        private val rxBleClient: RxBleClient,
        private val peripheralScanner: RxBlePeripheralScanner,
        private val backgroundPeripheralScanner: BackgroundPeripheralScanner,
        private val lastScanTimes: MutableMap<String, Long>
) {
    /**
     * A publish relay drops results that arrive while nothing is subscribed.
     */
    private val scanResultPublishRelay = PublishRelay.create<PeripheralScanResult>()
    /**
     * Holds the latest filters, so a later subscriber still starts the scan with them.
     */
    private val scanFilterRelay = BehaviorRelay.create<List<ScanFilter>>()

    /**
     * Receives results from the [BackgroundPeripheralScanner] and routes them to the [scanResultPublishRelay]
     */
    fun onBackgroundScanResult(intent: Intent) {
        onBackgroundScanResult(parseScanResults(intent))
    }

    /**
     * Adds the given results to the [scanResultPublishRelay]
     */
    private fun onBackgroundScanResult(scanResults: List<PeripheralScanResult>) {
        for (scanResult in scanResults) {
            scanResultPublishRelay.accept(scanResult)
        }
    }

    /**
     * Uses the [rxBleClient] to parse the results out of the background scan [intent]
     */
    @Throws(BleScanException::class)
    private fun parseScanResults(intent: Intent): List<PeripheralScanResult> {
        // This may throw BleScanException. Results that match no supported peripheral are dropped.
        return rxBleClient.backgroundScanner.onScanResultReceived(intent)
                // Turn the background scan results into peripheral scan results
                // we can use with the rest of our logic
                .mapNotNull { PeripheralScanHelper.mapToPeripheralResult(it, BluetoothPeripheral.getSupportedPeripherals()) }
    }

    internal fun backgroundScanResults(): Observable<PeripheralScanResult> {
        // Each new filter list cancels the previous wait and stream. take(1) makes startScan run
        // once per filter list.
        return scanFilterRelay
                // Wait until Bluetooth is enabled, then start the background scan and relay its results
                .switchMap { scanFilters ->
                    peripheralScanner.observeScanState()
                            .filter { scanningState -> scanningState > RxBleClient.State.BLUETOOTH_NOT_ENABLED }
                            .take(1)
                            .doOnNext { backgroundPeripheralScanner.startScan(scanFilters) }
                            .flatMap { scanResultPublishRelay }
                }
                // Make sure we only return results that are actually for this user.
                .filter { result ->
                    if (result.peripheral.peripheralID == 39) {
                        // For ID 39, a missing session, pairedUserIndex or service data drops the
                        // result.
                        val sessionData = result.peripheral.getSessionData(result.device.macAddress)
                        val pairedUserIndex = sessionData?.get("pairedUserIndex") as Int?

                        if (pairedUserIndex != null) {
                            val data = result.scanRecord.getServiceData(
                                    CompatBluetoothUuid.getParcelUUIDfrom16BitCode("181D"))

                            // toByte keeps only the low 8 bits, so an index of 257 matches a byte
                            // of 1.
                            data?.any { byte -> byte == pairedUserIndex.toByte() } ?: false
                        } else {
                            false
                        }
                    } else {
                        true
                    }
                }
                .doOnNext { result -> lastScanTimes[result.device.macAddress] = result.scanTime }
    }

    internal fun scanInBackground(filters: List<ScanFilter>) {
        scanFilterRelay.accept(filters)
    }

}
