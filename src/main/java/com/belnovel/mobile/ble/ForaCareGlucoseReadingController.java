package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;

/**
 * ForaCare glucose meter (peripheral 20): standard glucose service with its record access control point.
 */
class ForaCareGlucoseReadingController extends RxBleGlucoseReadingController {
    ForaCareGlucoseReadingController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }
}
