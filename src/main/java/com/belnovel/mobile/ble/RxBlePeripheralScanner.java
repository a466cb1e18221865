/*
 * Builds RxJava scan streams that look for known peripherals and turn raw BLE scan results into
 * PeripheralScanResult values. Each state-aware scan starts from observeScanState, which emits the
 * adapter's current state and each later change. It uses switchMap so that a new state cancels the
 * running scan and picks the next step: scan, fail with a Bluetooth error, or wait. Background
 * scans use balanced power and wait through most unready states, while foreground and
 * single-device scans use low latency and fail in the listed unready states. scanInForeground also
 * writes each result's scan time into the shared lastSeenTimes map, keyed by MAC address.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.belnovel.common.BelnovelLog;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RxBlePeripheralScanner {

    /**
     * CALLBACK_TYPE_ALL_MATCHES reports every matching advertisement seen, not only the first
     * match and the loss of a device.
     */
    private static final ScanSettings backgroundScanSettings =
            new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .build();

    private static final ScanSettings foregroundScanSettings =
            new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .build();

    private final RxBleClient client;
    /**
     * Supplied by the caller and shared with it; scanInForeground writes the scan time of each
     * result here.
     */
    private final Map<String, Long> lastSeenTimes;

    Observable<PeripheralScanResult> createScanObservable(
            ScanSettings scanSettings,
            Collection<BluetoothPeripheral> peripherals
                                                         ) {
        // The filters narrow results at the system level. mapToPeripheralResult then matches each
        // result to one of the peripherals, and results for which it returns null are dropped. It
        // runs twice for each kept result, once in filter and once in map.
        List<ScanFilter> scanFilters = PeripheralScanHelper.createFilters(peripherals);
        return client.scanBleDevices(
                scanSettings,
                scanFilters.toArray(new ScanFilter[0])
                                    )
                     .filter(scanResult -> PeripheralScanHelper.mapToPeripheralResult(
                             scanResult,
                             peripherals
                                                                                     ) != null)
                     .map(scanResult -> PeripheralScanHelper.mapToPeripheralResult(
                             scanResult,
                             peripherals
                                                                                  ))
                     .doOnNext(scanResult -> {
                         BelnovelLog.i("Processed Scan result for peripheral");
                         BelnovelLog.d(scanResult.toString());
                     });
    }

    /**
     * Uses balanced mode with the builder's default callback type, unlike the two preset settings.
     */
    Observable<PeripheralScanResult> createScanObservable(
            Collection<BluetoothPeripheral> peripherals
                                                         ) {
        return createScanObservable(
                new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                        .build(),
                peripherals
                                   );
    }

    RxBlePeripheralScanner(
            RxBleClient client, Map<String, Long> lastSeenTimes
                          ) {
        this.client = client;
        this.lastSeenTimes = lastSeenTimes;
    }

    Observable<RxBleClient.State> observeScanState() {
        // startWith emits the current state first, so a subscriber acts at once.
        // distinctUntilChanged stops repeated states from restarting a scan under switchMap, and
        // the merge with never keeps the stream open even if the state-change stream completes.
        return client.observeStateChanges()
                     .mergeWith(Observable.never())
                     .startWith(client.getState())
                     .distinctUntilChanged();
    }

    Observable<PeripheralScanResult> scanForDevice(
            RxBleDevice bluetoothDevice,
            BluetoothPeripheral peripheral
                                                  ) {
        // Filters by MAC address only, and each result is attributed to the given peripheral
        // without being matched against its advertisement data.
        ScanFilter filter = new ScanFilter.Builder()
                .setDeviceAddress(bluetoothDevice.getMacAddress())
                .build();
        return observeScanState().switchMap(state -> scanForDeviceInState(filter, state))
                                 .map(scanResult -> new PeripheralScanResult(
                                         peripheral,
                                         scanResult.getBleDevice(),
                                         scanResult.getScanRecord(),
                                         scanResult.getCallbackType(),
                                         scanResult.getTimestampNanos()
                                 ))
                                 .doOnNext(scanResult -> {
                                     BelnovelLog.i("Processed Scan result for peripheral");
                                     BelnovelLog.d(scanResult.toString());
                                 });
    }

    /**
     * Fails for states in which scanning cannot work, otherwise scans for the filtered device.
     */
    private Observable<ScanResult> scanForDeviceInState(ScanFilter filter, RxBleClient.State state) {
        switch (state) {
            case BLUETOOTH_NOT_AVAILABLE:
            case BLUETOOTH_NOT_ENABLED:
                return Observable.error(new BelnovelBluetoothException(BluetoothError.BluetoothTurnedOff));
            case LOCATION_PERMISSION_NOT_GRANTED:
                return Observable.error(new BelnovelBluetoothException(BluetoothError.InvalidPermissions));
            case LOCATION_SERVICES_NOT_ENABLED:
                return Observable.error(new BelnovelBluetoothException(BluetoothError.LocationIsOff));
            // READY and every state not listed above start a low-latency scan.
            default:
                return client.scanBleDevices(foregroundScanSettings, filter);
        }
    }

    /**
     * Scan for all of the advertised peripherals and map their scan results to
     * PeripheralScanResults
     *
     * @param peripherals peripherals to scan for
     * @return Observable of PeripheralScanResults
     */
    Observable<PeripheralScanResult> scanInBackground(
            Collection<BluetoothPeripheral> peripherals
                                                     ) {
        // switchMap drops the previous state's scan or wait when the state changes, so when
        // Bluetooth is turned back on and the adapter reports READY, scanning resumes.
        return observeScanState().switchMap(state -> scanInBackgroundInState(peripherals, state));
    }

    private Observable<PeripheralScanResult> scanInBackgroundInState(
            Collection<BluetoothPeripheral> peripherals,
            RxBleClient.State state
                                                                    ) {
        // Only BLUETOOTH_NOT_AVAILABLE ends the stream with an error; other unready states, such
        // as Bluetooth disabled or location permission missing, keep it open until READY.
        switch (state) {
            case BLUETOOTH_NOT_AVAILABLE:
                return Observable.error(new BluetoothStateException(state));
            case READY:
                return createScanObservable(backgroundScanSettings, peripherals);
            default:
                // wait for the next state change
                return Observable.never();
        }
    }

    Observable<PeripheralScanResult> scanInForeground(
            BluetoothPeripheral peripheral
                                                     ) {
        // Each result updates the last-seen time for its MAC address before it is passed on. The
        // timeout, the peripheral's connection timeout interval cut to whole seconds, fails the
        // stream when no result arrives within that time of subscribing or of the previous result.
        return observeScanState().switchMap(state -> scanInForegroundInState(peripheral, state))
                                 .doOnNext(scanResult -> {
                                     lastSeenTimes.put(
                                             scanResult.getDevice()
                                                       .getMacAddress(),
                                             scanResult.getScanTime()
                                                      );
                                 })
                                 .timeout(
                                         peripheral.getConnectionTimeoutInterval().intValue(), TimeUnit.SECONDS
                                         );
    }

    private Observable<PeripheralScanResult> scanInForegroundInState(
            BluetoothPeripheral peripheral,
            RxBleClient.State state
                                                                    ) {
        switch (state) {
            case BLUETOOTH_NOT_AVAILABLE:
            case BLUETOOTH_NOT_ENABLED:
                return Observable.error(new BelnovelBluetoothException(BluetoothError.BluetoothTurnedOff));
            case LOCATION_PERMISSION_NOT_GRANTED:
                return Observable.error(new BelnovelBluetoothException(BluetoothError.InvalidPermissions));
            case LOCATION_SERVICES_NOT_ENABLED:
                return Observable.error(new BelnovelBluetoothException(BluetoothError.LocationIsOff));
            case READY:
                return createScanObservable(
                        foregroundScanSettings,
                        Collections.singleton(peripheral)
                                           );
            // States not handled above are reported as a communication failure, with the raw state
            // kept in the cause.
            default:
                BluetoothError error = BluetoothError.CommunicationFailure;
                return Observable.error(new BelnovelBluetoothException(
                        error,
                        error.getMessage(),
                        new BluetoothStateException(state)
                ));
        }
    }
}
