/*
 * Serves the PAIR mode: on connection it finds the peripheral's configured characteristic, enables
 * notifications or indications on it, and completes without emitting any records.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Controller used to pair with devices whose packets are not parsed.
 */
public class RxBleScanningController extends RxBleController {

    RxBleScanningController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }

    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        // The returned record stream is always empty; it completes after the setup step or fails
        // with that step's error.
        return BluetoothController.findRxCharacteristic(
                connection,
                bluetoothPeripheral.getCharacteristic()
                                           ).flatMapCompletable(
                characteristic -> {
                    //figure out if it accepts notifications or indications
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        // take(1) ends the step as soon as setup emits its packet stream, without
                        // waiting for any packet; notifications are chosen when both properties
                        // are set.
                        return connection.setupNotification(characteristic)
                                         .take(1)
                                         .ignoreElements();
                    } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                        return connection.setupIndication(characteristic)
                                         .take(1)
                                         .ignoreElements();
                    } else {
                        // A characteristic with neither property is accepted with no setup at all.
                        return Completable.complete();
                    }
                }
                                                                       )
                                .andThen(Observable.empty());
    }

    @Override
    BluetoothController.ControllerMode operation() {
        return BluetoothController.ControllerMode.PAIR;
    }

    @Override
    Record parseRecord(byte[] packet) {
        // Packets are never parsed here; any packet yields null.
        return null;
    }
}
