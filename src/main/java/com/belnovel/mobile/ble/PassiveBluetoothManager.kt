package com.belnovel.mobile.ble

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import com.belnovel.mobile.record.Record

/**
 * Background ("passive") readings: the app names the peripherals to watch and a listener; the
 * SDK scans for them in the background, reads each device it finds and hands the records to the
 * listener on the main thread.
 */
class PassiveBluetoothManager private constructor() {

    interface BluetoothListener {
        fun onBackgroundScanStart(peripherals: MutableSet<BluetoothPeripheral>)
        fun onBackgroundScanStop()
        fun onFail(peripheral: BluetoothPeripheral, device: BluetoothDevice, error: BluetoothError)
        fun onPeripheralDiscovered(peripheral: BluetoothPeripheral, device: BluetoothDevice)
        fun onSuccess(peripheral: BluetoothPeripheral, device: BluetoothDevice, records: List<Record>)
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @Volatile
    private var listener: BluetoothListener? = null

    private val delegate: BackgroundBluetoothDelegate
        get() = BelnovelBluetoothInitializer.rxBluetoothModule.backgroundDelegate

    fun setBluetoothListener(listener: BluetoothListener?) {
        this.listener = listener
    }

    /**
     * Replaces the peripherals watched in the background; an empty set stops the background scan.
     */
    fun setPassivePeripherals(peripherals: Set<BluetoothPeripheral>) {
        delegate.onPeripheralsChanged(peripherals)
    }

    /**
     * A foreground pair or read pauses the background scan until it stops.
     */
    fun onForegroundOperationStart() {
        delegate.onForegroundScanStart()
    }

    fun onForegroundOperationStopped() {
        delegate.onForegroundScanStop()
    }

    internal fun onBackgroundScanStart(peripherals: Set<BluetoothPeripheral>) = post {
        it.onBackgroundScanStart(peripherals.toMutableSet())
    }

    internal fun onBackgroundScanStop() = post { it.onBackgroundScanStop() }

    internal fun onPeripheralDiscovered(peripheral: BluetoothPeripheral, device: BluetoothDevice) = post {
        it.onPeripheralDiscovered(peripheral, device)
    }

    internal fun onFail(peripheral: BluetoothPeripheral, device: BluetoothDevice, error: BluetoothError) = post {
        it.onFail(peripheral, device, error)
    }

    internal fun onSuccess(peripheral: BluetoothPeripheral, device: BluetoothDevice, records: List<Record>) = post {
        it.onSuccess(peripheral, device, records)
    }

    private fun post(call: (BluetoothListener) -> Unit) {
        mainHandler.post { listener?.let(call) }
    }

    companion object {
        @JvmField
        val instance = PassiveBluetoothManager()

        @JvmStatic
        fun getInstance(): PassiveBluetoothManager = instance
    }
}
