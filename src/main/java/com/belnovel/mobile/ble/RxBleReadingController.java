package com.belnovel.mobile.ble;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble2.RxBleDevice;

/**
 * Base of the controllers that read records from a peripheral.
 */
public abstract class RxBleReadingController extends RxBleController {

    RxBleReadingController(@NonNull RxBleDevice bluetoothDevice, @NonNull BluetoothPeripheral bluetoothPeripheral) {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    @Override
    ControllerMode operation() {
        return ControllerMode.READ;
    }
}
