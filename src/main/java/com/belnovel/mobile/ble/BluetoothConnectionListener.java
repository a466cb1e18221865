/*
 * Callbacks for the outcome of each BluetoothConnection step. Every callback passes the device and
 * connection, so a listener that handles several peripherals can tell them apart. Most also carry
 * an int status; bonding and characteristic changes carry none.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

/**
 * GATT events of a BluetoothConnection.
 */
interface BluetoothConnectionListener {
    void onGattConnected(RxBleDevice device, RxBleConnection connection, int status);

    void onGattDisconnected(RxBleDevice device, RxBleConnection connection, int status);

    void onServicesDiscovered(RxBleDevice device, RxBleConnection connection, int status);

    void onPeripheralBonded(RxBleDevice device, RxBleConnection connection);

    /**
     * This callback has no status, unlike the read and write callbacks. It reports a value that
     * the peripheral pushed after setupNotification or setupIndication.
     */
    void onCharacteristicChanged(RxBleDevice device, RxBleConnection connection, BluetoothGattCharacteristic characteristic);

    void onCharacteristicRead(RxBleDevice device, RxBleConnection connection, BluetoothGattCharacteristic characteristic, int status);

    void onCharacteristicWrite(RxBleDevice device, RxBleConnection connection, BluetoothGattCharacteristic characteristic, int status);

    void onDescriptorRead(RxBleDevice device, RxBleConnection connection, BluetoothGattDescriptor descriptor, int status);

    void onDescriptorWrite(RxBleDevice device, RxBleConnection connection, BluetoothGattDescriptor descriptor, int status);
}
