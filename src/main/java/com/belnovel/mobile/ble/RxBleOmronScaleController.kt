/*
 * Specializes the Omron controller for scales: each indication is parsed as a weight measurement
 * and turned into a record.
 */
package com.belnovel.mobile.ble

import com.polidea.rxandroidble2.RxBleDevice
import com.belnovel.mobile.ble.BluetoothController.ControllerMode

class RxBleOmronScaleController(device: RxBleDevice, peripheral: BluetoothPeripheral, mode: ControllerMode):
        RxBleOmronController(device, peripheral, mode,
                { bytes -> BLEStandard.WeightService.Measurement.parse(bytes).toRecord(peripheral) })
