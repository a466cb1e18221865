/*
 * Base controller for Omron peripherals that turns measurement indications into records. A
 * connection sets up battery notifications and measurement indications and runs a time sync
 * alongside them. Each indication then goes through byte validation, the injected parser and
 * record validation. Subclasses supply only that parser and the mode.
 */
package com.belnovel.mobile.ble

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.belnovel.mobile.ble.BluetoothController.ControllerMode
import com.belnovel.mobile.ble.Observables.completeOnChildCompletion
import com.belnovel.mobile.record.Record
import io.reactivex.Observable

open class RxBleOmronController(device: RxBleDevice, peripheral: BluetoothPeripheral, private val mode: ControllerMode, private val parser: (ByteArray) -> Record) :
        RxBleController(device, peripheral) {

    /**
     * Subscribes to the battery level and the measurement indications, keeps the peripheral clock in sync
     * and emits the parsed records. A disconnect ends the stream.
     */
    override fun handleConnection(connection: RxBleConnection): Observable<Record> {
        // zip waits for both setups, keeps only the indication stream and drops the battery
        // values.
        return Observable.zip(
                registerBattery(connection),
                connection.setupIndication(bluetoothPeripheral.characteristic).completeOnChildCompletion()
        ) { _, observable -> observable }
                .mergeWith(updateTime(connection, registerTime(connection).flatMap { it }))
                .flatMap { it }
                .filter { isValidBytes(it) }
                .map { parseRecord(it) }
                .filter { isValidRecord(it) }
                .onErrorResumeNext { t: Throwable ->
                    if (t is BleDisconnectedException) {
                        // A disconnect completes the stream. Other errors still pass on, including
                        // a failed time write.
                        Observable.empty()
                    } else Observable.error(t)
                }
    }

    override fun operation(): ControllerMode = mode

    override fun parseRecord(bytes: ByteArray): Record = parser(bytes)
}
