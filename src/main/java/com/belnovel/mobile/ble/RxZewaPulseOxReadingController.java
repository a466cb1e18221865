package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;

/**
 * Zewa pulse oximeter (peripheral 37): standard pulse oximeter measurements.
 */
class RxZewaPulseOxReadingController extends RxBlePulseOxReadingController {
    RxZewaPulseOxReadingController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }
}
