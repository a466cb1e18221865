package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;

/**
 * Pairs the A&D blood pressure monitor (peripheral 2) the way the A&D scale pairs.
 */
class RXADBloodPressureScanningController extends RxADScanningController {
    RXADBloodPressureScanningController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
        numberOfGattConnectRetriesAllowed = 3;
    }
}
