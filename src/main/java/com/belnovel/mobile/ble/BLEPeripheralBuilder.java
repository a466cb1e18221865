package com.belnovel.mobile.ble;

import com.belnovel.mobile.PeripheralFactory;

import java.util.List;

/**
 *
 * Builder for obtaining supported and available BluetoothPeripherals
 *
 * @hide
 */
class BLEPeripheralBuilder implements PeripheralFactory.PeripheralBuilder<BluetoothPeripheral> {

    /**
     * Builds a BluetoothPeripheral for the given peripheral Id
     * @param peripheralId The Integer id for the desired Peripheral
     * @return A BluetoothPeripheral for the given id
     */
    @Override
    public BluetoothPeripheral buildPeripheral(int peripheralId) {
        // What an unknown id yields is decided by BluetoothPeripheral.getPeripheralForID.
        return BluetoothPeripheral.getPeripheralForID(peripheralId);
    }

    /**
     * Builds a list of all supported BluetoothPeripheral for the current package
     * @return A List of BluetoothPeripheral
     */
    @Override
    public List<BluetoothPeripheral> getSupportedPeripherals() {
        // Delegates entirely to BluetoothPeripheral; no filtering is done here.
        return BluetoothPeripheral.getSupportedPeripherals();
    }
}
