/*
 * Collects heart rate notifications over a bounded time window and reduces them to one Biometrics
 * record with minimum, maximum and median values. handleConnection builds this whole pipeline
 * itself, so parseRecord is not used on this path and returns null.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

class RxHeartRateReadingController extends RxBleReadingController {
    public RxHeartRateReadingController(final RxBleDevice rxDevice, final BluetoothPeripheral bluetoothPeripheral) {
        super(rxDevice, bluetoothPeripheral);
    }

    @Override
    Observable<Record> handleConnection(final RxBleConnection rxBleConnection) {
        // The listening window is the peripheral's reading timeout, capped at 60 seconds. For
        // example, a timeout of 90 gives 60, and a timeout of 30 gives 30.
        final int timeout = Math.min(this.bluetoothPeripheral.getReadingTimeoutInterval().intValue(), 60);
        return BluetoothController.doRxCharacteristicAction(rxBleConnection, this.bluetoothPeripheral.getCharacteristic())
                .filter(bytes -> isValidBytes(bytes))
                .take(timeout, TimeUnit.SECONDS)
                .onErrorResumeNext(throwable -> {
                    // A disconnect ends the stream normally, so values already received are still
                    // summarised. Any other error propagates.
                    if (throwable instanceof BleDisconnectedException) {
                        return Observable.empty();
                    }
                    return Observable.error(throwable);
                })
                .map(BLEStandard.HeartRateService.Measurement::parse)      // map to heart rate value
                .filter(b -> b.compareTo(BigDecimal.ZERO) > 0)  // a heartrate of 0 is invalid
                .switchIfEmpty(Observable.error(new BelnovelBluetoothException(BluetoothError.CommunicationFailure)))
                .toSortedList() // sort values in ascending order
                .filter(heartRates -> heartRates.isEmpty() == false)
                .map(heartRates -> {
                    // Values are sorted ascending, so index size/2 is the median for odd counts
                    // and the upper middle value for even counts. For example, [60, 62, 70, 75]
                    // gives 70.
                    final BigDecimal medianHeartRate = heartRates.get(heartRates.size() / 2);
                    final BigDecimal maxHeartRate = heartRates.get(heartRates.size() - 1);
                    final BigDecimal minHeartRate = heartRates.get(0);
                    final Biometrics record = new Biometrics(this.bluetoothPeripheral);
                    // Resting heart rate is taken as the lowest observed value.
                    record.setRestingHeartrate(minHeartRate);
                    record.setMaxHeartRate(maxHeartRate);
                    record.setMinHeartRate(minHeartRate);
                    record.setMedianHeartRate(medianHeartRate);

                    return record;
                })
                .flatMapObservable(record -> Observable.just(record));
    }

    @Override
    Record parseRecord(byte[] data) {
        //parsing for this controller is not done here as it is more effective to be done in the observable chain for the case a single value is not returned
        return null;
    }
}
