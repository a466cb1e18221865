/*
 * Reads blood pressure measurements over BLE. handleConnection finds the peripheral's
 * characteristic, streams its payloads through doRxCharacteristicAction, and drops null payloads
 * or ones shorter than five bytes. It parses the rest into standard measurements, keeps the valid
 * ones and converts them into records. A disconnect ends the stream normally; other errors pass
 * through.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

class RxBloodPressureReadingController extends RxBleReadingController {

    RxBloodPressureReadingController(RxBleDevice rxBleDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(rxBleDevice, bluetoothPeripheral);
    }

    @Override
    Record parseRecord(byte[] data) {
        return null;
    }

    @Override
    Boolean isValidBytes(final byte[] bytes) {
        return bytes != null && bytes.length >= 5;
    }

    /**
     * Fills a fresh Measurement in place through the static parse, then returns it.
     */
    private static BLEStandard.BloodPressureService.Measurement parseMeasurement(byte[] data){
        final BLEStandard.BloodPressureService.Measurement measurement = new BLEStandard.BloodPressureService.Measurement();
        BLEStandard.BloodPressureService.Measurement.parse(data, measurement);
        return measurement;
    }

    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        // Records here come from parseMeasurement and toRecord, not from parseRecord.
        return BluetoothController.findRxCharacteristic(connection, bluetoothPeripheral.getCharacteristic())
                .flatMapObservable(bluetoothGattCharacteristic -> BluetoothController.doRxCharacteristicAction(connection, bluetoothGattCharacteristic))
                .filter(this::isValidBytes)
                .map(RxBloodPressureReadingController::parseMeasurement)
                .filter(BLEStandard.BloodPressureService.Measurement::isValid)
                .map(measurement -> measurement.toRecord(bluetoothPeripheral)).cast(Record.class)
                .onErrorResumeNext(throwable -> {
                    // A disconnect counts as the end of readings, so subscribers see completion
                    // rather than an error.
                    if (throwable instanceof BleDisconnectedException){
                        return Observable.empty();
                    }
                    return Observable.error(throwable);
                });
    }
}
