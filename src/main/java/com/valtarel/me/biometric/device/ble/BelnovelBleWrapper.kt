/*
 * Wraps the Belnovel SDK's Bluetooth APIs in two modes: passive background monitoring through the
 * PassiveBluetoothManager singleton, and active pairing or reading through one
 * BluetoothPeripheralController. Each public entry point first makes sure an SDK session exists,
 * then stores the caller's lambdas in fields that the matching listener object calls later. Active
 * results and errors are posted to the main thread, while passive records are converted to
 * BiometricReading and passed straight to the stored lambdas. The callbacks are single fields, so
 * a later pair or read call replaces the handlers of an earlier one that is still pending.
 */
package com.valtarel.me.biometric.device.ble

import android.bluetooth.BluetoothDevice
import androidx.annotation.UiThread
import com.belnovel.mobile.Session
import com.belnovel.mobile.User
import com.belnovel.mobile.ble.BluetoothError
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.belnovel.mobile.ble.BluetoothPeripheralController
import com.belnovel.mobile.ble.BluetoothPeripheralControllerListener
import com.belnovel.mobile.ble.PassiveBluetoothManager
import com.belnovel.mobile.record.Record
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.BiometricReading
import com.valtarel.me.biometric.device.toBiometricReading
import com.valtarel.me.util.postToMainThread
import timber.log.Timber

class BelnovelBleWrapper {

  /**
   * Assigned in scanForBleDevices before the passive listener is registered, so passive events
   * reaching this wrapper find it set.
   */
  private lateinit var deviceDiscoveredCallback: (String) -> Unit
  private lateinit var syncSuccessCallback: (String, List<BiometricReading>) -> Unit
  /**
   * Defaults to a no-op so the active listener can call it when no request is pending, and
   * clearCallbacks restores that no-op.
   */
  var recordsCallback: (List<Record>?) -> Unit = {}
  var errorCallback: (BluetoothError?) -> Unit = {}

  private val passiveBleListener = object : PassiveBluetoothManager.BluetoothListener {
    override fun onBackgroundScanStart(peripherals: MutableSet<BluetoothPeripheral>) {
      Timber.i("Background scan started")
    }

    override fun onBackgroundScanStop() {
      Timber.i("Background scan stopped")
    }

    override fun onFail(
      peripheral: BluetoothPeripheral,
      device: BluetoothDevice,
      error: BluetoothError,
    ) {
      Timber.w("Background scan failure: $error")
    }

    override fun onPeripheralDiscovered(peripheral: BluetoothPeripheral, device: BluetoothDevice) {
      Timber.d("Peripheral discovered: $peripheral")
      // Only the peripheral's name is passed on to the caller.
      deviceDiscoveredCallback(peripheral.name)
    }

    @UiThread
    override fun onSuccess(
      peripheral: BluetoothPeripheral,
      device: BluetoothDevice,
      records: List<Record>,
    ) {
      Timber.d("Records received in the background: $records")
      // Empty batches are dropped, so the sync callback fires only when at least one reading
      // arrived.
      if (records.isNotEmpty()) {
        syncSuccessCallback(peripheral.name, records.map { it.toBiometricReading() })
      }
    }
  }

  private val activeBleListener = object : BluetoothPeripheralControllerListener {
    override fun onFail(
      controller: BluetoothPeripheralController?,
      peripheral: BluetoothPeripheral?,
      error: BluetoothError?,
    ) {
      // The lambda reads errorCallback when it runs on the main thread, so a handler swapped in
      // after posting receives the possibly null error.
      postToMainThread {
        errorCallback(error)
      }
    }

    override fun onPeripheralDiscovered(
      controller: BluetoothPeripheralController?,
      peripheral: BluetoothPeripheral?,
    ) {
      Timber.i("BelnovelBleWrapper Peripheral discovered: $peripheral")
    }

    override fun onSuccess(
      controller: BluetoothPeripheralController?,
      peripheral: BluetoothPeripheral?,
      records: List<Record>?,
    ): Boolean {
      // Like the error path, this reads recordsCallback at run time, and the records may be null.
      postToMainThread {
        recordsCallback(records)
      }
      return false
    }
  }

  /**
   * Shared by pairPeripheral and readRecords, so both active operations go through this one
   * controller.
   */
  private val peripheralController = BluetoothPeripheralController()

  /**
   * Called at the start of every pairing, reading and scanning method so the SDK has a user before
   * Bluetooth work begins; a session that already has a user is kept as is.
   */
  private fun ensureSession() {
    // Start a placeholder session if none is active
    if (Session.getInstance().user == null) {
      Session.getInstance()
        .startSessionWithUser(User("ORGANIZATION_ID", "DEFAULT_USER", "USER_TOKEN"))
    }
  }

  fun cancelBleScanning() {
    Timber.i("Canceling BLE monitoring")
    // The watched set is emptied before the listener is detached; the stored passive lambdas stay
    // assigned.
    PassiveBluetoothManager.getInstance().setPassivePeripherals(emptySet())
    PassiveBluetoothManager.getInstance().setBluetoothListener(null)
  }

  /**
   * Resets only the active-mode callbacks; the passive discovery and sync lambdas are untouched.
   */
  fun clearCallbacks() {
    recordsCallback = {}
    errorCallback = {}
  }

  fun pairPeripheral(
    peripheral: BluetoothPeripheral,
    onSuccess: (List<Record>?) -> Unit,
    onError: (BluetoothError?) -> Unit,
  ) {
    ensureSession()

    // Stored before the request starts so a listener call arriving early already finds them.
    recordsCallback = onSuccess
    errorCallback = onError

    peripheralController.pairPeripheral(peripheral, activeBleListener)
  }

  fun readRecords(
    peripheral: BluetoothPeripheral,
    onSuccess: (List<Record>?) -> Unit,
    onError: (BluetoothError?) -> Unit,
  ) {
    ensureSession()

    recordsCallback = onSuccess
    errorCallback = onError

    peripheralController.readFromPeripheral(peripheral, activeBleListener)
  }

  fun scanForBleDevices(
    devices: List<BiometricDevice>,
    onDeviceDiscovered: (String) -> Unit,
    onSyncSuccess: (String, List<BiometricReading>) -> Unit,
  ) {
    ensureSession()

    Timber.d("Monitoring ble devices: $devices")
    deviceDiscoveredCallback = onDeviceDiscovered
    syncSuccessCallback = onSyncSuccess
    // The listener is installed before the peripheral set, so events for the new set go to this
    // wrapper.
    PassiveBluetoothManager.getInstance().setBluetoothListener(passiveBleListener)
    // Each device's peripheral is cast to BluetoothPeripheral, which throws ClassCastException for
    // any other type after the listener is already set; toSet removes equal peripherals.
    PassiveBluetoothManager.getInstance().setPassivePeripherals(devices.map {
      it.peripheral as BluetoothPeripheral
    }.toSet())
  }
}
