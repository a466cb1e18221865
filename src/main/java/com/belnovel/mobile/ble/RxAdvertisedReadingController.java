/*
 * Base for controllers whose readings come from scan advertisements. prepareRxDevice is replaced
 * by a scan for the device: the first matching scan result is taken, and the subclass's parseScan
 * turns it into a Record. ScaleConfig groups per-scale values for subclasses to use while parsing.
 */
package com.belnovel.mobile.ble;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

abstract class RxAdvertisedReadingController extends RxBleReadingController {
    private final RxBlePeripheralScanner peripheralScanner;

    RxAdvertisedReadingController(RxBlePeripheralScanner peripheralScanner, @NonNull RxBleDevice bluetoothDevice, @NonNull BluetoothPeripheral bluetoothPeripheral) {
        super(bluetoothDevice, bluetoothPeripheral);
        this.peripheralScanner = peripheralScanner;
    }

    @NonNull
    Observable<Record> getScanObservable() {
        // take(1) ends the scan after the first result, so each operation yields at most one
        // Record.
        return peripheralScanner.scanForDevice(bluetoothDevice, bluetoothPeripheral)
                .take(1)
                .map(this::parseScan);
    }

    abstract Record parseScan(PeripheralScanResult scanResult);

    @Override
    Observable<Record> prepareRxDevice(RxBleDevice device) {
        return getScanObservable();
    }

    static class ScaleConfig {
        int xorValue;
        int kilogramsCase;
        int poundsCase;
        int stonesCase;
        int manufacturerId;
        int settledBitValue;

        /**
         * The argument order differs from the field order: manufacturerId comes first here.
         */
        ScaleConfig(int manufacturerId, int xorValue, int kilogramsCase, int poundsCase, int stonesCase, int settledBitValue) {
            this.manufacturerId = manufacturerId;
            this.xorValue = xorValue;
            this.kilogramsCase = kilogramsCase;
            this.poundsCase = poundsCase;
            this.stonesCase = stonesCase;
            this.settledBitValue = settledBitValue;
        }
    }
}
