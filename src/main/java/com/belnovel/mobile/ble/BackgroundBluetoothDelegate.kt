/*
 * Keeps a background BLE scan running for the watched peripherals whenever no foreground scan is
 * in progress, and reads each wanted device that the scan reports. The watched set, the foreground
 * scan count and the result subscription change only inside @Synchronized methods, and each change
 * calls restartScan so the scanner matches the new state. Each result is matched to a watched
 * peripheral and kept only for known or monitored addresses that are not busy with a foreground
 * request. It is then read in a coroutine, and the outcome goes to PassiveBluetoothManager.
 */
package com.belnovel.mobile.ble

import com.belnovel.common.BelnovelLog
import com.belnovel.mobile.ble.PeripheralScanHelper.toNative
import io.reactivex.disposables.Disposable
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs the passive background scan for the peripherals the app monitors, reads each known or
 * monitored device it finds, and reports to [PassiveBluetoothManager]. The scan pauses while a
 * foreground scan runs, and a device busy with a foreground request is not read.
 */
class BackgroundBluetoothDelegate internal constructor(private val scanner: RxBackgroundPeripheralScanner) {

    /**
     * The SupervisorJob means one failed read does not cancel the scope or the reads of other
     * devices.
     */
    private val scope = CoroutineScope(SupervisorJob() + BluetoothDispatchers.bluetooth)
    private var peripherals: Set<BluetoothPeripheral> = emptySet()
    private val busyAddresses = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * The scan runs only while this is 0. For example, two starts and one stop leave it at 1, and
     * scanning stays paused.
     */
    private var foregroundScans = 0
    private var results: Disposable? = null

    @Synchronized
    fun onPeripheralsChanged(peripherals: Set<BluetoothPeripheral>) {
        // The set is copied, so later changes to the caller's set do not change what is scanned.
        this.peripherals = peripherals.toSet()
        BLESharedPrefsManager.setPassivePeripherals(this.peripherals)
        restartScan()
    }

    @Synchronized
    fun onForegroundScanStart() {
        foregroundScans++
        restartScan()
    }

    @Synchronized
    fun onForegroundScanStop() {
        // Kept at zero or above: a negative count would fail the == 0 check and keep scanning
        // paused.
        if (foregroundScans > 0) foregroundScans--
        restartScan()
    }

    fun onRequestStart(address: String) {
        busyAddresses.add(address)
    }

    fun onRequestComplete(address: String) {
        busyAddresses.remove(address)
    }

    /**
     * Adds the device to, or removes it from, the devices read in the background.
     */
    fun onBackgroundMonitorRequest(request: MonitorDeviceRequest) {
        if (request.enable) {
            BLESharedPrefsManager.addMonitoredDevice(request.device.address)
        } else {
            BLESharedPrefsManager.removeMonitoredDevice(request.device.address)
        }
    }

    private fun restartScan() {
        val active = peripherals.isNotEmpty() && foregroundScans == 0
        if (!active) {
            scanner.scanInBackground(emptyList())
            // While a foreground scan pauses scanning, the result subscription stays open. It is
            // dropped only when no peripherals are watched.
            if (peripherals.isEmpty()) {
                results?.dispose()
                results = null
                PassiveBluetoothManager.instance.onBackgroundScanStop()
            }
            return
        }
        // One subscription is reused across restarts. A new one is made only when there is none or
        // the old one was disposed, as happens after an error.
        if (results == null || results!!.isDisposed) {
            results = scanner.backgroundScanResults().subscribe({ onScanResult(it) }, { BelnovelLog.w(it, "Background scan failed") })
        }
        scanner.scanInBackground(PeripheralScanHelper.createFilters(peripherals).map { it.toNative() })
        PassiveBluetoothManager.instance.onBackgroundScanStart(peripherals)
    }

    private fun onScanResult(result: PeripheralScanResult) {
        val address = result.device.macAddress
        // Results for peripherals that are no longer watched are dropped.
        val peripheral = peripherals.firstOrNull { it.peripheralID == result.peripheral.peripheralID } ?: return
        val wanted = BLESharedPrefsManager.getKnownDevices().containsKey(address) ||
            BLESharedPrefsManager.getMonitoredDevices().contains(address)
        if (!wanted || busyAddresses.contains(address)) return

        val device = result.device.bluetoothDevice
        PassiveBluetoothManager.instance.onPeripheralDiscovered(peripheral, device)
        // Only BelnovelBluetoothException is turned into onFail; this block catches no other
        // exception.
        scope.launch {
            try {
                val readResult = ReadRequest(device, peripheral).enqueue()
                PassiveBluetoothManager.instance.onSuccess(peripheral, device, readResult.gatheredRecords)
            } catch (e: BelnovelBluetoothException) {
                PassiveBluetoothManager.instance.onFail(peripheral, device, e.error)
            }
        }
    }
}
