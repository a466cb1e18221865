/*
 * Shared base for controllers that use the custom characteristic whose UUID is
 * AD_CUSTOM_CHARACTERISTIC; it adds writeTime for subclasses to chain before their own steps.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import java.util.Date;

import io.reactivex.Completable;

abstract class RxBaseADController extends RxBleController {
    static final String AD_CUSTOM_CHARACTERISTIC = "233BF001-5A34-1B6D-975C-000D5690ABE4";

    RxBaseADController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    /**
     * Writes the current date and time to the standard Date Time characteristic (0x2A08).
     */
    static Completable writeTime(RxBleConnection connection) {
        // new Date() is evaluated inside flatMap, so the time is taken once the characteristic is
        // found, just before the write.
        return BluetoothController.findRxCharacteristic(connection, CompatBluetoothUuid.getUUIDfrom16BitCode("2A08"))
                .flatMap(c -> connection.writeCharacteristic(c, BLEStandard.DateTime.get(new Date())))
                .ignoreElement();
    }
}
