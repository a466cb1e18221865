/*
 * Reads one blood pressure measurement from notifications on the peripheral's configured
 * characteristic. Frames of at least 10 bytes are decoded into a Biometrics record with systolic,
 * diastolic and heart rate. The first record that passes isValidRecord ends the stream.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

class RxPyleBPReadingController extends RxBleReadingController {
    RxPyleBPReadingController(RxBleDevice rxDevice, final BluetoothPeripheral bluetoothPeripheral) {
        super(rxDevice, bluetoothPeripheral);
    }

    @Override
    Observable<Record> handleConnection(final RxBleConnection rxBleConnection) {
        // The helper emits an observable of notifications, which flatMap unwraps into a plain
        // stream of byte arrays.
        return BluetoothController.setupRxNotificationCompat(rxBleConnection, this.bluetoothPeripheral.getCharacteristic())
                .flatMap(observable -> observable)
                .filter(data -> isValidBytes(data))
                .map(data -> parseRecord(data))
                .filter(record -> isValidRecord(record))
                .take(1);
    }


    private static final int VALID_DATA_LENGTH = 10;

    @Override
    protected Boolean isValidBytes(byte[] data) {
        return data != null && data.length >= VALID_DATA_LENGTH;
    }

    @Override
    Record parseRecord(byte[] data) {
        final Biometrics record = new Biometrics(this.bluetoothPeripheral);
        // Each value is an unsigned 16-bit field: systolic at offset 1, diastolic at 3 and heart
        // rate at 7. All of them lie within the 10-byte minimum.
        record.setSystolic(BLEStandard.Util.readBigDecimalFromCharacteristic(data, BluetoothGattCharacteristic.FORMAT_UINT16, 1, true));
        record.setDiastolic(BLEStandard.Util.readBigDecimalFromCharacteristic(data, BluetoothGattCharacteristic.FORMAT_UINT16, 3, true));
        record.setRestingHeartrate(BLEStandard.Util.readBigDecimalFromCharacteristic(data, BluetoothGattCharacteristic.FORMAT_UINT16, 7, true));
        return record;
    }
}
