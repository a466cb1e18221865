package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;

/**
 * Pairs the Roche glucose meters (peripherals 23, 29, 30) by subscribing to their reading characteristic.
 */
class RocheRxAccuCheckScanningController extends RxBleScanningController {
    RocheRxAccuCheckScanningController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }
}
