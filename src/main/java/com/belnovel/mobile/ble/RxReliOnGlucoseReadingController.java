/*
 * Fetches up to the 20 most recent glucose readings from a meter. It uses the shared glucose
 * helpers to count the stored records and then to request the records above a given record number.
 * The readings are emitted one by one.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;

class RxReliOnGlucoseReadingController extends RxBleGlucoseReadingController {
    RxReliOnGlucoseReadingController(RxBleDevice rxDevice, final BluetoothPeripheral bluetoothPeripheral) {
        super(rxDevice, bluetoothPeripheral);
    }

    /**
     * Gets the last 20 records by querying for the records greater than the number of records minus 20.
     * If none are returned, the records greater than 1 are queried instead.
     */
    @Override
    Observable<BLEStandard.Glucose.GlucoseReading> getLast20Readings(final RxBleConnection rxBleConnection) {
        return RxBleGlucoseReadingController.getNumberOfRecords(rxBleConnection)
                        .flatMap(numberOfReadings -> {
                            // A count of zero gives an empty list without any query. The lower
                            // bound is the count minus 20, or 0 when fewer than 20 records exist.
                            // For example, 35 records queries above 15, and 12 records queries
                            // above 0.
                            return numberOfReadings.intValue() == 0 ?
                                    Single.just(Collections.<BLEStandard.Glucose.GlucoseReading>emptyList()) :
                                    RxBleGlucoseReadingController.recordsGreaterThan(rxBleConnection, numberOfReadings.intValue() >= 20 ? numberOfReadings.intValue() - 20 : 0)
                                            .flatMap(readings -> {
                                                // If the bounded query returns nothing, a second
                                                // query above record 1 runs, and its result is used
                                                // as it is, even if empty.
                                                if (readings.size() > 0) {
                                                    return Single.just(readings);
                                                } else {
                                                    return RxBleGlucoseReadingController.recordsGreaterThan(rxBleConnection, 1);
                                                }
                                            });
                        })
                        .flatMapObservable(readings -> Observable.fromIterable(readings));
    }
}
