/*
 * Reads weight records from a Welch Allyn scale. The inherited reading flow calls
 * setupIndications, which subscribes to the peripheral's measurement characteristic and the
 * battery characteristic but passes on only the measurement stream, and parseRecord turns each
 * payload into a weight. prepareRxDevice appends a second connection attempt after the first
 * session completes.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

class RxBleWelchAllynScaleReadingController extends RxBleWelchAllynReadingController {


    RxBleWelchAllynScaleReadingController(RxBleDevice rxBleDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(rxBleDevice, bluetoothPeripheral);
    }

    /**
     * Registers for indications on the battery characteristic.
     * @param connection
     * @return
     */
    static Observable<Observable<byte[]>> registerForBattery(RxBleConnection connection) {
        return connection.setupIndication(BaseWelchAllynController.WELCH_ALLYN_BATTERY_CHARACTERISTIC);
    }

    /**
     * Attempt to setup another connection to the device.
     * @param rxDevice
     * @return
     */
    Observable<Record> handleSecondConnection(RxBleDevice rxDevice) {
        // Calls the parent's prepareRxDevice rather than this class's override, so the second
        // attempt does not append a third; it starts two seconds after subscription and ends
        // quietly if no item arrives within five seconds.
        return super.prepareRxDevice(rxDevice)
                .timeout(5, TimeUnit.SECONDS, Observable.empty())
                .delaySubscription(2, TimeUnit.SECONDS)
                .doOnSubscribe(disposable -> BelnovelLog.i("Attempting second connection"));
    }

    @Override
    Record parseRecord(byte[] data) {
        return BaseWelchAllynController.parseWeight(bluetoothPeripheral, data);
    }

    @Override
    Observable<Record> prepareRxDevice(RxBleDevice rxDevice) {
        // concatWith subscribes the second attempt only after the first completes; if the first
        // errors, no second attempt is made.
        return super.prepareRxDevice(rxDevice).concatWith(handleSecondConnection(rxDevice));
    }

    @Override
    Observable<Observable<byte[]>> setupIndications(RxBleConnection connection) {
        // zip pairs the first emission of each, so the measurement stream is passed on only once
        // the battery indication is also set up.
        return Observable.zip(
            connection.setupIndication(bluetoothPeripheral.getCharacteristic()),
            registerForBattery(connection),
            (first, second) -> first);
    }




}
