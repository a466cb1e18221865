/*
 * Adds nothing to RxWeightScaleController: every step of the read, from the byte check to record
 * parsing, is inherited.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;

/**
 * ChoiceMMed scale (peripheral 26): standard weight measurements.
 */
class ChoiceMMedScaleReadingController extends RxWeightScaleController {
    ChoiceMMedScaleReadingController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }
}
