/*
 * Adds one step ahead of the inherited weight read, chaining a time write before the record stream
 * on the same connection.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;

/**
 * A&D scale (peripheral 14): sets the scale's clock, then reads standard weight measurements.
 */
class RxADScaleReadingController extends RxWeightScaleController {
    RxADScaleReadingController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }

    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        // andThen subscribes to the inherited read only after writeTime completes. If the write
        // fails, the error ends the stream and no records are read.
        return RxBaseADController.writeTime(connection).andThen(super.handleConnection(connection));
    }
}
