package com.belnovel.mobile.ble;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.auth.PackageAccess;
import com.belnovel.mobile.auth.PackageAccessException;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public abstract class RxBleController extends BluetoothController {
    long retryDelayMs = 250;

    RxBleController(@NonNull RxBleDevice bluetoothDevice, @NonNull BluetoothPeripheral bluetoothPeripheral) {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    /**
     * Fetch the characteristic specified for reading in the bluetooth peripheral information,
     * then set it up for either indication or notification.
     *
     * @param connection connection to peripheral
     */
    Observable<Record> handleConnection(RxBleConnection connection) {
        // The timeout sits after both filters, so bytes or records that are filtered out do not
        // reset it. Only a valid record restarts the countdown.
        return BluetoothController.findRxCharacteristic(connection, bluetoothPeripheral.getCharacteristic())
                .flatMapObservable(characteristic -> BluetoothController.doRxCharacteristicAction(connection, characteristic))
                .filter(this::isValidBytes)
                .map(this::parseRecord)
                .filter(this::isValidRecord)
                .timeout(bluetoothPeripheral.getReadingTimeoutInterval().intValue(), TimeUnit.SECONDS);
    }

    /**
     * Test to see if incoming bytes are valid.
     *
     * @param bytes bytes from reading characteristic
     * @return boolean indicating validity of incoming bytes
     */
    Boolean isValidBytes(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }

    /**
     * Test to see if incoming record is valid.
     *
     * @param reading reading from reading characteristic
     * @return boolean indicating validity of record
     */
    Boolean isValidRecord(Record reading) {
        return reading != null;
    }

    /**
     * Parse the record according to the rules of the peripheral.  May return null if the bytes are not a valid reading.
     *
     * @param value incoming bytes from characteristic to be parsed into a reading
     * @return {@code Record} or {@code null}
     */
    abstract Record parseRecord(byte[] value);

    @Override
    public void performOperation(BluetoothOperationListener listener) throws PackageAccessException {
        // This check runs before the listener is stored or the state changes.
        if (!PackageAccess.hasAccess(PackageAccess.Feature.BLE)) {
            // blow up
            PackageAccess.throwAccessException(PackageAccess.Feature.BLE);
        }
        bluetoothOperationListener = listener;
        setState(ControllerState.CONNECTING);
        // A new RetryWithDelay is created per operation, so its attempt count starts at zero.
        // toList delivers records only after the stream completes. A failure after all retries
        // goes to handleThrowable, and records collected so far are not delivered.
        clientSubscriptions.add(prepareRxDevice(bluetoothDevice)
                .retryWhen(new RetryWithDelay(numberOfGattConnectRetriesAllowed, retryDelayMs))
                // prepare to subscribe to the background thread
                .subscribeOn(Schedulers.newThread())
                // throw the observable into a "list"
                .toList()
                // deliver the collected records to the listener
                .subscribe(collectedRecords -> {
                    handleSuccess(getBluetoothPeripheral(), Collections.unmodifiableList(collectedRecords));
                }, this::handleThrowable));
    }

    Observable<Record> prepareRxDevice(RxBleDevice device) {
        CompletableSubject gattCloseSubject = CompletableSubject.create();
        // Completing gattCloseSubject ends takeUntil, which releases the connection and lets the
        // outer stream complete. Without it, toList in performOperation would never emit.
        return BluetoothController.connectRxGatt(device, false)
                .takeUntil(gattCloseSubject.toObservable())
                .flatMap(connection -> connection.discoverServices()
                        // give the bt stack time to catch up
                        .delaySubscription(delayBeforeCallingDiscoverSevicesInMs, TimeUnit.MILLISECONDS)
                        .delay(delayAfterDiscoverServicesMs, TimeUnit.MILLISECONDS)
                        .retry(1)
                        .flatMapObservable(services -> handleConnection(connection))
                        .doOnComplete(gattCloseSubject::onComplete));
    }
}
