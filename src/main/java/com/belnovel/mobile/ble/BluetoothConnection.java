/*
 * Lists the GATT steps a controller drives on a peripheral: connecting, discovering services,
 * bonding, reading and writing characteristics, and enabling indications or notifications. Every
 * method except findCharacteristic returns void, so a caller orders the steps from the listener
 * callbacks rather than from return values.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

/**
 * GATT actions a controller performs on a peripheral; each reports back through
 * BluetoothConnectionListener.
 */
interface BluetoothConnection {
    void belnovelConnectGatt(RxBleDevice device, boolean gattConnectAutoConnect);

    void readCharacteristic(RxBleDevice device, RxBleConnection connection, BluetoothGattCharacteristic ch);

    void writeClientCharacteristicConfigurationDescriptorProperty(RxBleDevice device, RxBleConnection connection, BluetoothGattCharacteristic ch);

    void writeCharacteristic(RxBleDevice device, RxBleConnection connection, BluetoothGattCharacteristic ch, byte[] value);

    void setupIndication(RxBleDevice device, RxBleConnection connection, BluetoothGattCharacteristic characteristic);

    void setupNotification(RxBleDevice device, RxBleConnection connection, BluetoothGattCharacteristic characteristic);

    void createBond(RxBleDevice device, RxBleConnection connection);

    void discoverServices(RxBleDevice device, RxBleConnection connection);

    /**
     * The one call that returns a result: it looks up a characteristic on an open connection by
     * its service and characteristic UUID strings.
     */
    BluetoothGattCharacteristic findCharacteristic(RxBleConnection connection, String serviceUuid, String characteristicUuid);
}
