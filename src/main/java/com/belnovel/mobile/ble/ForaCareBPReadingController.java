package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;

/**
 * ForaCare blood pressure monitor (peripheral 19): standard blood pressure measurements.
 */
class ForaCareBPReadingController extends RxBloodPressureReadingController {
    ForaCareBPReadingController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }
}
