/*
 * Runs a fixed sequence on a connected device through the custom characteristic named in
 * RxBaseADController: write the current time, write the check-buffer command, read the custom
 * characteristic, then write the delete-buffer command. Each static step looks the characteristic
 * up by UUID and discards the response. As a result, handleConnection completes without emitting
 * any Record and never reaches parseRecord.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.UUID;

class RxADScanningController extends RxBaseADController {

    private static final byte[] CHECK_BUFFER_COMMAND = new byte[]{0x02, 0x00, (byte) 0xD6};
    private static final byte[] DELETE_BUFFER_COMMAND = new byte[]{0x03, 0x01, (byte) 0xA6, 0x00};

    RxADScanningController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    static Completable checkReadingBuffer(RxBleConnection connection) {
        return BluetoothController.findRxCharacteristic(connection, UUID.fromString(AD_CUSTOM_CHARACTERISTIC))
                .flatMap(adCustomCharacteristic -> connection.writeCharacteristic(adCustomCharacteristic, CHECK_BUFFER_COMMAND))
                .ignoreElement();
    }

    static Completable clearBuffer(RxBleConnection connection) {
        return BluetoothController.findRxCharacteristic(connection, UUID.fromString(AD_CUSTOM_CHARACTERISTIC))
                .flatMap(customCharacteristic -> connection.writeCharacteristic(customCharacteristic, DELETE_BUFFER_COMMAND))
                .ignoreElement();
    }

    /**
     * The value read is dropped; only whether the read succeeds or fails matters.
     */
    static Completable readCustomService(RxBleConnection connection) {
        return BluetoothController.findRxCharacteristic(connection, UUID.fromString(AD_CUSTOM_CHARACTERISTIC))
                .flatMap(connection::readCharacteristic)
                .ignoreElement();
    }

    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        // The steps are chained with andThen, so each one starts only after the previous one
        // completes, and any failure stops the rest, including the buffer deletion.
        return writeTime(connection)
                .andThen(checkReadingBuffer(connection))
                .andThen(readCustomService(connection))
                .andThen(clearBuffer(connection))
                .andThen(Observable.empty());
    }

    @Override
    ControllerMode operation() {
        return ControllerMode.PAIR;
    }

    @Override
    Record parseRecord(byte[] value) {
        return null;
    }
}
