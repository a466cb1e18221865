/*
 * Callback pair through which a driver reports an operation's outcome: the retrieved records on
 * success, an exception on failure.
 */
package com.belnovel.mobile.ble;

import androidx.annotation.NonNull;

import com.belnovel.mobile.record.Record;

import java.util.List;

/**
 * Record retrieval listener for Bluetooth
 *
 * @hide
 */
interface BluetoothOperationListener {
    void onSuccess(@NonNull BluetoothOperationDriver driver, @NonNull List<Record> records);

    void onFail(@NonNull BluetoothOperationDriver driver, @NonNull BelnovelBluetoothException error);
}
