/*
 * Specializes the Omron controller for blood pressure: each indication becomes a blood pressure
 * measurement converted to a record for this peripheral.
 */
package com.belnovel.mobile.ble

import com.polidea.rxandroidble2.RxBleDevice
import com.belnovel.mobile.ble.BluetoothController.ControllerMode

/**
 * parse fills the new Measurement in place, and apply returns it.
 */
class RxBleOmronBPController(device: RxBleDevice, peripheral: BluetoothPeripheral, mode: ControllerMode) :
        RxBleOmronController(device, peripheral, mode,
                { bytes -> BLEStandard.BloodPressureService.Measurement().apply { BLEStandard.BloodPressureService.Measurement.parse(bytes, this) }.toRecord(peripheral) })
