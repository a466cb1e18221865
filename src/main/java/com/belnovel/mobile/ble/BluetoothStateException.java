/*
 * Unchecked exception that keeps the RxBleClient.State it was built with, so a handler can read
 * that state back through getState.
 */
package com.belnovel.mobile.ble;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble2.RxBleClient;

class BluetoothStateException extends RuntimeException {
    private final RxBleClient.State state;

    BluetoothStateException(RxBleClient.State state) {
        this.state = state;
    }

    @NonNull
    public RxBleClient.State getState() {
        return state;
    }
}
