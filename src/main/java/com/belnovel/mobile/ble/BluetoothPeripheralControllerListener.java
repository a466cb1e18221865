package com.belnovel.mobile.ble;

import com.belnovel.mobile.record.Record;

import java.util.List;

/**
 * Told of the progress of a BluetoothPeripheralController pair or read operation.
 */
public interface BluetoothPeripheralControllerListener {
    void onFail(BluetoothPeripheralController controller, BluetoothPeripheral peripheral, BluetoothError error);

    void onPeripheralDiscovered(BluetoothPeripheralController controller, BluetoothPeripheral peripheral);

    /**
     * @return true to have the controller submit the records to the session
     */
    boolean onSuccess(BluetoothPeripheralController controller, BluetoothPeripheral peripheral, List<Record> records);
}
