/*
 * Reads Welch Allyn blood pressure records through the parent's indication flow and tags them with
 * the string read from the standard Model Number String characteristic, 2A24.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

class RxBleWelchAllynBPReadingController extends RxBleWelchAllynReadingController {

    RxBleWelchAllynBPReadingController(
            RxBleDevice device,
            BluetoothPeripheral peripheral
                                      ) {
        super(device, peripheral);
    }

    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        // combineLatest pairs the latest record with the string that was read, so nothing is
        // emitted until the read succeeds. The parent's records stop after a two-second gap, when
        // the timeout switches to an empty stream and lets combineLatest complete.
        return Observable.combineLatest(
                BluetoothController.readStringFromRxCharacteristic(
                        connection,
                        "2A24"
                                                                  ).toObservable(),
                super.handleConnection(connection)
                    .timeout(2, TimeUnit.SECONDS, Observable.empty()),
                (String s, Record r) -> {
                    r.setSourcePeripheral(s);
                    return r;
                }
                                  );
    }

    @Override
    Record parseRecord(byte[] packet) {
        return BaseWelchAllynController.parseBloodPressure(bluetoothPeripheral, packet);
    }

    @Override
    Observable<Observable<byte[]>> setupIndications(RxBleConnection connection) {
        // Uses indications on the peripheral's configured characteristic.
        return connection.setupIndication(bluetoothPeripheral.getCharacteristic());
    }
}
