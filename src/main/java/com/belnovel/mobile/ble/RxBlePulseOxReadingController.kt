/*
 * Reads a pulse oximeter measurement after writing the current time to it. Records from the base
 * reading flow are joined with the manufacturer and model strings read from the peripheral. Only
 * records that pass the float checks reach that join. Each record is parsed from a fixed byte
 * layout.
 */
package com.belnovel.mobile.ble

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.belnovel.mobile.record.Biometrics
import com.belnovel.mobile.record.Record
import io.reactivex.Observable

open class RxBlePulseOxReadingController(
        device: RxBleDevice,
        peripheral: BluetoothPeripheral
) : RxBleReadingController(device, peripheral) {


    // Write the current time, then tag the record with the manufacturer and model of the peripheral. Only the first record is taken.
    override fun handleConnection(connection: RxBleConnection): Observable<Record> =
            BluetoothController.writeBluetoothSIGTime(connection)
                    .ignoreElement()
                    .andThen(Observable.combineLatest(
                            BluetoothController
                                    .readStringFromRxCharacteristic(connection, "2A29")
                                    .toObservable(),
                            BluetoothController
                                    .readStringFromRxCharacteristic(connection, "2A24")
                                    .toObservable(),
                            super.handleConnection(connection)) { manufacturer, model, record ->
                        record.sourcePeripheral = model
                        // combineLatest emits only after both reads and a record have arrived.
                        // Each read yields one value, so the record object itself is tagged.
                        record.originalSource = manufacturer
                        record
                    })
                    .take(1)

    override fun isValidBytes(bytes: ByteArray): Boolean {
        // Checks the SpO2 after the flags byte; assumes at least three bytes. Shorter input throws instead of returning false.
        val value = BLEStandard.Util.bytesToFloat(bytes[1], bytes[2])
        // Rejects infinities, NaN, Float.MAX_VALUE and Float.MIN_VALUE. Any other value passes
        // with no range check.
        return !(value == Float.POSITIVE_INFINITY
                || value == Float.NEGATIVE_INFINITY
                || value.isNaN()
                || value == Float.MAX_VALUE
                || value == Float.MIN_VALUE)
    }

    /**
     * SpO2 sits at bytes 1–2, heart rate at 3–4 and the timestamp from offset 5. Byte 0 is never
     * read.
     */
    override fun parseRecord(bytes: ByteArray): Record =
        Biometrics(bluetoothPeripheral).apply {
            spo2 = BLEStandard.Util.bytesToBigDecimal(bytes[1], bytes[2])
            restingHeartrate = BLEStandard.Util.bytesToBigDecimal(bytes[3], bytes[4])
            timestamp = BLEStandard.DateTime.parse(5, bytes)
        }
}
