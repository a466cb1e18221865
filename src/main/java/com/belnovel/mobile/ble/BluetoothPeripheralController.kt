package com.belnovel.mobile.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.annotation.RequiresPermission
import com.belnovel.mobile.Session
import com.belnovel.mobile.BelnovelMobile
import com.belnovel.mobile.auth.PackageAccess
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Provides a way to Pair and fetch data from Bluetooth Peripherals
 *
 * Create a new BluetoothPeripheralController using the class Constructor.  The default initialized controller will use
 * a new CoroutineScope and the application [Session].  Use custom implementations if you require special injected
 * dependencies for your controls.
 *
 * Calling [pairPeripheral] or [readFromPeripheral] scans for the peripheral and immediately connects and
 * gathers data from it.  Use the [BluetoothPeripheralControllerListener] to receive feedback on operation results.
 */
class BluetoothPeripheralController(
    /**
     * Reference to the current authorized [Session] for uploading data
     */
    internal val session: Session,

    /**
     * Coroutine scope for all Pairing and peripheral controls
     */
    private val scope: CoroutineScope,

    /**
     * Dispatcher for gathering and submitting peripheral device data
     */
    private val bluetoothDispatcher: CoroutineDispatcher
) {
    /**
     * @param scope Coroutine scope for all Pairing and peripheral controls.  Defaults to a new SupervisorJob running with [BluetoothDispatchers.bluetooth]
     */
    @JvmOverloads
    constructor(
        scope: CoroutineScope = CoroutineScope(SupervisorJob() + BluetoothDispatchers.bluetooth)
    ) : this(Session.getInstance(), scope, BluetoothDispatchers.bluetooth)

    /**
     * Active bluetooth coroutines request
     */
    internal var bluetoothRequest: Job? = null

    /**
     * Cancels any active Pairing or gathering operations in progress
     */
    fun cancel() {
        bluetoothRequest?.cancel()
    }

    /**
     * @return true if a pairing or gathering operation is in progress
     */
    fun operationInProgress(): Boolean {
        return bluetoothRequest?.isActive ?: false
    }


    /**
     * Starts Pairing and submitting data for the given peripheral type
     *
     * @param peripheral peripheral type to pair to
     * @param listener [BluetoothPeripheralControllerListener] for hooking in to operation result events
     *
     * @return true if the pair request was submitted or false if an operation is in progress or no user is set
     */
    fun pairPeripheral(peripheral: BluetoothPeripheral, listener: BluetoothPeripheralControllerListener?): Boolean {
        if(operationInProgress()) return false

        //Make sure we are ready to submit data
        if(session.getUser() == null) {
            scope.launch {
                listener?.onFail(this@BluetoothPeripheralController, peripheral, BluetoothError.NoUser)
            }
            return false
        }

        // The job is launched first, then given its completion handler, and only then stored here.
        // operationInProgress reads isActive rather than nullness, so a finished job left in this
        // field still counts as idle.
        bluetoothRequest = scope.launch(bluetoothDispatcher) {
            // Balanced by onForegroundOperationStopped in the completion handler, which runs on
            // success, failure and cancellation alike.
            PassiveBluetoothManager.getInstance().onForegroundOperationStart()
            try {
                var filter : BluetoothScanPredicate? = null
                when(peripheral.peripheralID) {
                    // For these peripheral IDs, pairing only accepts advertisements whose device
                    // name starts with "1". A missing name never matches.
                    21, 22, 36, 40 -> {
                        filter = object : BluetoothScanPredicate {
                            override fun test(scanResult: BluetoothScanResult): Boolean {
                                return scanResult.advertisementData.deviceName?.startsWith("1") ?: false
                            }
                        }
                    }
                    //Implement mappings for your pairing mechanisms to perform manual filtration of special pairing operations
                }

                val scanRequest = ScanRequest(peripheral, scanPredicate = filter)
                // Suspends until a matching peripheral is found. Scan failures arrive as
                // BelnovelBluetoothException and are handled by the catch below.
                val scanResult = scanRequest.enqueue()

                //Post the discovered peripheral back to the main thread
                withContext(Dispatchers.Main) {
                    listener?.onPeripheralDiscovered(this@BluetoothPeripheralController, scanResult.peripheral)
                }

                val pairRequest = PairRequest(scanResult.peripheral, scanResult.device, scanResult.advertisementData)
                val result = pairRequest.enqueue()

                //Post the success result back to the main thread.
                val sendData = withContext(Dispatchers.Main) {
                    // A null listener yields true, so records are uploaded by default. A listener
                    // returns false to keep the records from being submitted. Null records are
                    // passed to it as an empty list.
                    listener?.onSuccess(this@BluetoothPeripheralController, peripheral, result.gatheredRecords ?: emptyList()) ?: true
                }

                // Nothing is submitted when no records were gathered, even if the listener asked
                // for it.
                if(sendData && !result.gatheredRecords.isNullOrEmpty()) {
                    session.submitRecords(result.gatheredRecords!!)
                }
            } catch (e: BelnovelBluetoothException) {
                //fail callback the result back to the main thread.
                withContext(Dispatchers.Main) {
                    // Catching here lets the job complete normally, so the completion handler
                    // reports nothing and the failure reaches the listener only once.
                    listener?.onFail(this@BluetoothPeripheralController, peripheral, e.error)
                }
            }
        }.apply {
            // Runs on whichever thread completes the job, not on Main. Listener calls from here
            // are not switched to the main thread.
            invokeOnCompletion { cause ->
                if(cause != null) {
                    //Report the coroutine failure to the listener
                    if(cause is BelnovelBluetoothException) {
                        // Only reached for a BelnovelBluetoothException thrown outside the try
                        // block, such as from the catch's own callback.
                        listener?.onFail(this@BluetoothPeripheralController, peripheral, cause.error)
                    } else if(cause is CancellationException) {
                        // cancel() lands here, and so does cancelling the scope.
                        listener?.onFail(this@BluetoothPeripheralController, peripheral, BluetoothError.Cancelled)
                    } else {
                        listener?.onFail(this@BluetoothPeripheralController, peripheral, BluetoothError.CommunicationFailure)
                    }
                }

                // Clearing the field lets the next pair or read request be accepted.
                bluetoothRequest = null
                PassiveBluetoothManager.getInstance().onForegroundOperationStopped()
            }
        }

        return true
    }

    /**
     * Starts reading and submitting data for the given peripheral type
     *
     * @param peripheral peripheral type to read data from
     * @param listener [BluetoothPeripheralControllerListener] for hooking in to operation result events
     * @return true if the read request was submitted or false if an operation is in progress or no user is set
     */
    fun readFromPeripheral(peripheral: BluetoothPeripheral, listener: BluetoothPeripheralControllerListener?): Boolean {
        // Unlike pairing, reading requires BLE package access and throws before any other check
        // when it is missing.
        if(!PackageAccess.hasAccess(PackageAccess.Feature.BLE)) {
            PackageAccess.throwAccessException(PackageAccess.Feature.BLE)
        }
        if(operationInProgress()) return false

        //Make sure we are ready to submit data
        if(session.getUser() == null) {
            // The NoUser failure is delivered asynchronously on the scope, after this method has
            // already returned false.
            scope.launch {
                listener?.onFail(this@BluetoothPeripheralController, peripheral, BluetoothError.NoUser)
            }
            return false
        }

        bluetoothRequest = scope.launch(bluetoothDispatcher) {
            PassiveBluetoothManager.getInstance().onForegroundOperationStart()

            try {
                var filter : BluetoothScanPredicate? = null
                when(peripheral.peripheralID) {
                    21, 22, 36, 40 -> {
                        filter = object : BluetoothScanPredicate {
                            override fun test(scanResult: BluetoothScanResult): Boolean {
                                // For these peripheral IDs, reading only accepts advertisements
                                // whose device name starts with "0", the opposite prefix from
                                // pairing.
                                return scanResult.advertisementData.deviceName?.startsWith("0") ?: false
                            }
                        }
                    }
                    //Implement mappings for your read mechanisms to perform manual filtration of special read operations
                }

                val scanRequest = ScanRequest(peripheral, scanPredicate = filter)
                val scanResult = scanRequest.enqueue()

                //Post the discovered peripheral back to the main thread.
                withContext(Dispatchers.Main) {
                    listener?.onPeripheralDiscovered(this@BluetoothPeripheralController, scanResult.peripheral)
                }

                val readRequest = ReadRequest(scanResult.device, scanResult.peripheral, scanResult.advertisementData)
                val result = readRequest.enqueue()

                //Post the success result back to the main thread.
                val sendData = withContext(Dispatchers.Main) {
                    // Here gatheredRecords is passed as is. A null listener defaults to
                    // submitting.
                    listener?.onSuccess(this@BluetoothPeripheralController, peripheral, result.gatheredRecords) ?: true
                }

                if(sendData) {
                    // Unlike pairing, submission is not skipped when the list is empty.
                    session.submitRecords(result.gatheredRecords)
                }
            } catch (e: BelnovelBluetoothException) {
                //fail callback the result back to the main thread.
                withContext(Dispatchers.Main) {
                    listener?.onFail(this@BluetoothPeripheralController, peripheral, e.error)
                }
            }
        }.apply {
            invokeOnCompletion { cause ->
                if(cause != null) {
                    //Report the coroutine failure to the listener
                    if(cause is BelnovelBluetoothException) {
                        listener?.onFail(this@BluetoothPeripheralController, peripheral, cause.error)
                    } else if(cause is CancellationException) {
                        listener?.onFail(this@BluetoothPeripheralController, peripheral, BluetoothError.Cancelled)
                    } else {
                        listener?.onFail(this@BluetoothPeripheralController, peripheral, BluetoothError.CommunicationFailure)
                    }
                }

                bluetoothRequest = null
                PassiveBluetoothManager.getInstance().onForegroundOperationStopped()
            }
        }

        return true
    }

    companion object {
        /**
         * Instructs the BluetoothAdapter to be enabled if it is off or turning off
         */
        @JvmStatic
        @RequiresPermission(anyOf = [Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT])
        fun enableBluetooth() {
            val manager = BelnovelMobile.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val adapter = manager.adapter
            val state = adapter.state
            // Nothing is done while the adapter is on or turning on.
            if(state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                adapter.enable()
            }
        }

    }
}
