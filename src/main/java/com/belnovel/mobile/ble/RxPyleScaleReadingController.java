/*
 * Inherits the whole read from RxWeightScaleController, including the three-byte minimum for a
 * measurement and its parsing.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;

/**
 * Pyle scale (peripheral 11): standard weight measurements.
 */
class RxPyleScaleReadingController extends RxWeightScaleController {
    RxPyleScaleReadingController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }
}
