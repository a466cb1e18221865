package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;

/**
 * Pairs the ForaCare glucose meter (peripheral 20) by subscribing to its reading characteristic.
 */
class ForaCareGlucoseScanningController extends RxBleScanningController {
    ForaCareGlucoseScanningController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }
}
