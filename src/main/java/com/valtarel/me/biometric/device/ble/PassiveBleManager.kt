/*
 * Runs passive BLE scanning for the stored Bluetooth biometric devices, gated first by the program
 * user and then by the adapter state. init starts the user collector; a user with supported device
 * types starts the Bluetooth state collector, and STATE_ON starts the device collector, whose
 * filtered list starts or stops the scan. Discovered devices and synced readings raise
 * notifications, and lastNotificationId suppresses repeats of the latest one until it is dismissed
 * or replaced. A null job field means that collector is not running, which lets the start methods
 * be called repeatedly.
 */
package com.valtarel.me.biometric.device.ble

import android.bluetooth.BluetoothAdapter
import androidx.annotation.VisibleForTesting
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.BiometricReading
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.user.ProgramUserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import timber.log.Timber

class PassiveBleManager(
    private val biometricDeviceRepository: BiometricDeviceRepository,
    private val biometricReadingRepository: BiometricReadingRepository,
    private val belnovelBleWrapper: BelnovelBleWrapper,
    private val programUserRepository: ProgramUserRepository,
    private val passiveBleNotificationManager: PassiveBleNotificationManager,
    private val bluetoothStateManager: BluetoothStateManager,
    private val sessionScope: CoroutineScope
) : KoinComponent {

    /**
     * True from the first startScanning until stopScanning, so the dismissal listener is
     * registered once and the wrapper scan is cancelled once.
     */
    private var scanning: Boolean = false

    private var userMonitoringJob: Job? = null

    @VisibleForTesting
    var bluetoothStateMonitoringJob: Job? = null

    @VisibleForTesting
    var deviceMonitoringJob: Job? = null

    /**
     * Id of the most recently shown notification, or NO_NOTIFICATION when it was dismissed or
     * scanning stopped.
     */
    private var lastNotificationId: Int = NO_NOTIFICATION

    /**
     * User monitoring is left running, so a later user emission can restart everything; the jobs
     * are nulled so the start guards relaunch them.
     */
    internal fun cancelMonitoring() {
        bluetoothStateMonitoringJob?.cancel()
        bluetoothStateMonitoringJob = null

        deviceMonitoringJob?.cancel()
        deviceMonitoringJob = null

        stopScanning()
    }

    private fun startScanning(devices: List<BiometricDevice>) {
        Timber.i("Starting BLE scan")
        // Called on every device list change, even while already scanning, so the wrapper receives
        // the current list.
        belnovelBleWrapper.scanForBleDevices(
            devices,
            this::onDeviceDiscovered,
            this::onSyncSuccess
        )
        if (!scanning) {
            scanning = true
            passiveBleNotificationManager.listenForNotificationDismissed(this::onNotificationDismissed)
        }
    }
    private fun onSyncSuccess(deviceName: String, readings: List<BiometricReading>) {
        // Launched because saving suspends; the catch keeps a failed save to a log line instead of
        // letting it escape the coroutine.
        sessionScope.launch {
            try {
                onReadingsReceived(deviceName, readings)
            } catch (exception: Exception) {
                Timber.w(exception, "Error saving passive records")
            }
        }
    }

    private fun startDeviceMonitoring() {
        // Guards against a second collector when STATE_ON is emitted again.
        if (deviceMonitoringJob == null) {
            deviceMonitoringJob = sessionScope.launch {
                biometricDeviceRepository.getBiometricDevices().collect { list ->
                    Timber.d("Notified of biometric device update: $list")
                    // Only Bluetooth-connected devices are scanned for
                    onDevicesChanged(list.filter { it.connectionTypeKey == "BT" })
                }
            }
        }
    }

    private fun startUserMonitoring() {
        // Cancelling first leaves a single user collector if init is called more than once.
        userMonitoringJob?.cancel()
        userMonitoringJob = sessionScope.launch {
            programUserRepository.getProgramUserFlow().collect { programUser ->
                if (programUser?.getSupportedBiometricDeviceTypes()?.isNotEmpty() == true) {
                    Timber.i("Notified of user with supported biometric device integrations")
                    startBluetoothStateMonitoring()
                } else {
                    Timber.i("Unsupported user for device integrations, canceling any in-progress operations")
                    cancelMonitoring()
                }
            }
        }
    }

    private fun startBluetoothStateMonitoring() {
        if (bluetoothStateMonitoringJob == null) {
            bluetoothStateMonitoringJob = sessionScope.launch {
                bluetoothStateManager.bluetoothState.collect { adapterState ->
                    when (adapterState) {
                        BluetoothAdapter.STATE_OFF -> {
                            Timber.i("Bluetooth off, canceling operations")
                            // The state collector keeps running, so a later STATE_ON restarts
                            // device monitoring.
                            stopAll()
                        }
                        BluetoothAdapter.STATE_ON -> {
                            Timber.i("Bluetooth on, checking for device integrations")
                            startDeviceMonitoring()
                        }
                    }
                }
            }
        }
    }

    private fun stopScanning() {
        if (scanning) {
            Timber.i("Stopping BLE scan")
            scanning = false
            // Reset so the next scan session can show the ready notification again.
            lastNotificationId = NO_NOTIFICATION
            belnovelBleWrapper.cancelBleScanning()
            passiveBleNotificationManager.stopListeningForNotificationDismissed()
        }
    }

    private fun stopAll() {
        stopScanning()
        deviceMonitoringJob?.cancel()
        deviceMonitoringJob = null
    }

    private fun onDevicesChanged(
        devices: List<BiometricDevice>
    ) {
        if (devices.isNotEmpty()) {
            startScanning(devices)
        } else {
            // An empty filtered list, such as after the last BT device is removed, ends the scan.
            stopScanning()
        }
    }

    fun init() {
        startUserMonitoring()
    }

    @VisibleForTesting
    fun onDeviceDiscovered(deviceName: String) {
        // 4000: ID of the "device ready" notification
        if (lastNotificationId != BLE_DEVICE_READY_ID) {
            passiveBleNotificationManager.showDeviceReadyNotification(deviceName)
            lastNotificationId = BLE_DEVICE_READY_ID
        }
    }

    fun onNotificationDismissed(id: Int) {
        Timber.d("Dismissed notification ID $id")
        // Dismissing an older notification than the latest leaves the suppression in place.
        if (lastNotificationId == id) {
            lastNotificationId = NO_NOTIFICATION
        }
    }

    @VisibleForTesting
    suspend fun onReadingsReceived(deviceName: String, readings: List<BiometricReading>) {
        // 4100: ID of the "new readings" notification
        if (biometricReadingRepository.saveReadings(readings) && lastNotificationId != BLE_READINGS_ADDED_ID) {
            passiveBleNotificationManager.showNewReadingsNotification(deviceName)
            lastNotificationId = BLE_READINGS_ADDED_ID
        }
    }
}
