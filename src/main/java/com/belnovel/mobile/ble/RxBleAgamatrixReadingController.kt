/*
 * Glucose reading controller for this meter, built on RxBleGlucoseReadingController. On each
 * connection it authorizes, sets the meter clock, reads settings (discarding them) and reads
 * device info, in that order. It then fetches readings after the stored anchor, advances the
 * anchor, and emits the valid ones as Records.
 */
package com.belnovel.mobile.ble

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.belnovel.mobile.ble.BLEStandard.Glucose.GlucoseReading
import com.belnovel.mobile.record.Record
import io.reactivex.Observable

class RxBleAgamatrixReadingController(
    val context: Context,
    device: RxBleDevice,
    peripheral: BluetoothPeripheral,
    val licenseFilename: String = "agamatrix.license"
) : RxBleGlucoseReadingController(device, peripheral) {

    init {
        // Allows only one GATT connect retry for this controller.
        numberOfGattConnectRetriesAllowed = 1
    }

    /**
     * Each andThen step starts only after the previous one completes, and any error ends the
     * stream with no records. The anchor is saved before invalid readings are filtered out, so
     * those still advance it. For example, a first reading with sequence 57 stores 58 for the next
     * session's request.
     */
    override fun handleConnection(
        connection: RxBleConnection
    ): Observable<Record> = handleAuthorization(context, connection, licenseFilename)
        .andThen(writeCustomTime(connection))
        .andThen(readSettings(connection).ignoreElement())
        .andThen(BluetoothController.readDeviceInfo(connection, bluetoothPeripheral))
        .flatMapObservable { deviceInfo ->
            retrieveReadings(bluetoothDevice, connection)
                .doOnSuccess { readings ->
                    if (readings.isNotEmpty()) {
                        //readings are already sorted
                        saveAnchor(
                            bluetoothDevice.macAddress,
                            readings[0].sequenceNumber + 1
                        )
                    }
                }
                .flatMapObservable { readings ->
                    Observable
                        .fromIterable(readings)
                        .filter(GlucoseReading::isValid)
                        .map { reading -> reading
                            .toRecord(bluetoothPeripheral)
                            .apply {
                                // Builds the id as serial number, then a dash, then sequence
                                // number: serial ABC with sequence 42 gives ABC-42.
                                setHashedActivityId(
                                    String.format(
                                        "%s-%s",
                                        // serial number characteristic
                                        deviceInfo["2A25"],
                                        reading.sequenceNumber
                                    )
                                )
                            }
                        }
                }
        }
}
