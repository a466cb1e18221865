package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;

/**
 * Pairs the Microlife blood pressure monitor (peripheral 35) by subscribing to its reading characteristic.
 */
class RxBleMicrolifeBPScanningController extends RxBleScanningController {
    RxBleMicrolifeBPScanningController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }
}
