/*
 * Reads one thermometer measurement through the inherited connection flow and stamps it with the
 * phone's current time. It then writes a fixed command to a custom characteristic.
 * handleConnection wraps the base pipeline, and parseRecord decodes the bytes with the standard
 * health thermometer format.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

import java.util.Date;
import java.util.UUID;

class RxForacareThermometerReadingController extends RxBleReadingController {

    RxForacareThermometerReadingController(RxBleDevice rxDevice, final BluetoothPeripheral bluetoothPeripheral) {
        super(rxDevice, bluetoothPeripheral);
    }

    //address of custom characteristic that sits under the custom service
    private static final UUID custom = UUID.fromString("00001524-1212-efde-1523-785feabcd123");
    private static final byte[] disconnectCommand = {0x51, 0x50, 0x00, 0x00, 0x00, 0x00, (byte) 0xA3, 0x44};

    /**
     * Takes the first record and then sends the disconnect command to the thermometer.
     */
    @Override
    Observable<Record> handleConnection(RxBleConnection rxBleConnection) {
                // The record is emitted first and the command write is merged in after it. A
                // failed write becomes an empty byte array, so a write error cannot fail a reading
                // that was already taken.
                return super.handleConnection(rxBleConnection)
                .take(1)
                .flatMap(foracareValue ->
                        Observable.just(foracareValue).mergeWith(
                                rxBleConnection
                                        .writeCharacteristic(custom, disconnectCommand)
                                        .onErrorReturnItem(new byte[0])
                                        .ignoreElement()));
    }

    @Override
    Record parseRecord(byte[] data) {
        final Record record = new BLEStandard.HealthThermometer.Measurement(data).toRecord(this.bluetoothPeripheral);
        // The timestamp is set to the moment of parsing on the phone, replacing whatever toRecord
        // set.
        record.setTimestamp(new Date());
        return record;
    }
}
