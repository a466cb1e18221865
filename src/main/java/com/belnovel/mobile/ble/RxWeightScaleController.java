package com.belnovel.mobile.ble;

import com.belnovel.mobile.record.Record;
import com.polidea.rxandroidble2.RxBleDevice;

/**
 * Reads the standard Weight Scale service (0x181D weight measurements); the fallback for scales
 * with no controller of their own.
 */
class RxWeightScaleController extends RxBleReadingController {
    RxWeightScaleController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }

    @Override
    Boolean isValidBytes(byte[] bytes) {
        // flags byte and the 16-bit weight
        return bytes != null && bytes.length >= 3;
    }

    @Override
    Record parseRecord(byte[] value) {
        return BLEStandard.WeightService.Measurement.parse(value).toRecord(bluetoothPeripheral);
    }
}
