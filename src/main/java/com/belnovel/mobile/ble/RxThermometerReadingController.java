/*
 * Reads one health thermometer measurement from indications on the peripheral's configured
 * characteristic. Frames are decoded with the standard thermometer measurement format, and the
 * stream ends after the first valid record.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

class RxThermometerReadingController extends RxBleReadingController {

    RxThermometerReadingController(RxBleDevice rxDevice, final BluetoothPeripheral bluetoothPeripheral) {
        super(rxDevice, bluetoothPeripheral);
    }


    @Override
    Observable<Record> handleConnection(final RxBleConnection rxBleConnection) {
        // This controller enables indications rather than notifications. The inner observable is
        // flattened into a stream of byte arrays.
        return BluetoothController
                .setupRxIndicationCompat(rxBleConnection, this.bluetoothPeripheral.getCharacteristic())
                .flatMap(observable -> observable)
                .filter(data -> isValidBytes(data))
                .map(data -> parseRecord(data))
                .filter(record -> isValidRecord(record))
                .take(1);
    }

    @Override
    Boolean isValidBytes(byte[] data) {
        // Besides the base check, a frame must be at least 6 bytes long before it is decoded.
        return super.isValidBytes(data) && data.length >= 6;
    }

    @Override
    Record parseRecord(byte[] data) {
        return new BLEStandard.HealthThermometer.Measurement(data).toRecord(this.bluetoothPeripheral);
    }

}
