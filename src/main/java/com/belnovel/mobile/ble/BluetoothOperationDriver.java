package com.belnovel.mobile.ble;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.auth.PackageAccessException;
import com.belnovel.mobile.record.Record;

import java.util.List;

/**
 * Allows operations to be performed over a bluetooth connection
 *
 * @hide
 */
public interface BluetoothOperationDriver {
    /**
     * Performs the desired operation
     * @param listener returns the resulting Health Record or failure
     * @throws PackageAccessException
     */
    void performOperation(BluetoothOperationListener listener) throws PackageAccessException;

    boolean operationInProgress();

    void cancelOperation();

    /**
     * Both accessors are declared non-null, so callers may use them without checks.
     */
    @NonNull
    BluetoothPeripheral getBluetoothPeripheral();

    @NonNull
    RxBleDevice getBluetoothDevice();

    void handleThrowable(@NonNull Throwable throwable);

    void handleSuccess(@NonNull BluetoothPeripheral peripheral, @NonNull List<Record> retrievedRecords);
}
