/*
 * Blood pressure reading controller that, on every connection, writes the current date and time to
 * the peripheral's 0x2A08 characteristic and runs the inherited reading flow alongside it. It also
 * allows three GATT connect retries.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import java.util.Date;

import io.reactivex.Observable;
import io.reactivex.Single;

class RXADBloodPressureReadingController extends RxBloodPressureReadingController {

    RXADBloodPressureReadingController(RxBleDevice rxBleDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(rxBleDevice, bluetoothPeripheral);
        // Assigned after super() so it replaces whatever retry count the superclass set.
        numberOfGattConnectRetriesAllowed = 3;
    }

    /**
     * Writes the current time to the peripheral's 0x2A08 characteristic.
     */
    static Single<byte[]> writeTime(RxBleConnection connection) {
        // Looks up the characteristic by its 16-bit code on the open connection, then writes the
        // encoded current date; the Single emits the bytes that were written.
        return BluetoothController.findRxCharacteristic(connection, CompatBluetoothUuid.getUUIDfrom16BitCode("2A08"))
                .flatMap(characteristic -> connection
                        .writeCharacteristic(characteristic, BLEStandard.DateTime.get(new Date())));
    }

    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        // combineLatest emits nothing until both sources have emitted, so no record passes until
        // the time write succeeds. Each record is paired with the single write result and the
        // bytes are dropped; a failed write errors the whole stream.
        return Observable.combineLatest(writeTime(connection).toObservable(),
                super.handleConnection(connection),
                (bytes, record) -> record);
    }
}
