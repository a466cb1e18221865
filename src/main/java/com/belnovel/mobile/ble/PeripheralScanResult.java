/*
 * Holds, in final fields, one scan sighting: the matched BluetoothPeripheral definition, the
 * RxBleDevice that was seen, its advertisement ScanRecord, the callback type and the scan time.
 * Equality and hashing use all five fields together, so two sightings of the same device with
 * different scan times are distinct. toString prints the peripheral ID, device address and name,
 * and the raw advertisement bytes for logging.
 */
package com.belnovel.mobile.ble;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanRecord;

import java.util.Arrays;
import java.util.Objects;

public class PeripheralScanResult {
    private final BluetoothPeripheral peripheral;
    private final ScanRecord scanRecord;
    private final RxBleDevice device;
    private final ScanCallbackType scanCallbackType;
    private final Long scanTime;

    /**
     * Package-private, so only code in this package builds results; no argument is checked for
     * null here, although the getters declare every field non-null.
     */
    PeripheralScanResult(BluetoothPeripheral peripheral, RxBleDevice device, ScanRecord scanRecord, ScanCallbackType scanCallbackType, Long scanTime) {
        this.peripheral = peripheral;
        this.scanRecord = scanRecord;
        this.device = device;
        this.scanCallbackType = scanCallbackType;
        this.scanTime = scanTime;
    }

    @Override
    public String toString() {
        // Dereferences peripheral, device and scanRecord directly, so all three must be non-null
        // or this throws a NullPointerException.
        return "PeripheralScanResult{" +
                "peripheral=" + peripheral.getPeripheralID() +
                ", address=" + device.getMacAddress() +
                ", name=" + device.getName() +
                ", scanRecord=" + Arrays.toString(scanRecord.getBytes()) +
                ", scanCallbackType=" + scanCallbackType +
                ", scanTime=" + scanTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PeripheralScanResult)) return false;
        PeripheralScanResult that = (PeripheralScanResult) o;
        // The negated OR of mismatches is true only when all five fields match; the callback type
        // is an enum, so comparing it by identity is enough.
        return !(!Objects.equals(this.getPeripheral(), that.getPeripheral()) ||
                !Objects.equals(this.getDevice(), that.getDevice()) ||
                !Objects.equals(this.getScanRecord(), that.getScanRecord()) ||
                this.getScanCallbackType() != that.getScanCallbackType() ||
                !Objects.equals(this.getScanTime(), that.getScanTime()));
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal results always produce equal
        // hash codes.
        return Objects.hash(this.getPeripheral(), this.getDevice(), this.getScanRecord(), this.getScanCallbackType(), this.getScanTime());
    }

    @NonNull
    public RxBleDevice getDevice() {
        return device;
    }

    @NonNull
    public BluetoothPeripheral getPeripheral() {
        return peripheral;
    }

    @NonNull
    public ScanCallbackType getScanCallbackType() {
        return scanCallbackType;
    }

    @NonNull
    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    @NonNull
    public Long getScanTime() {
        return scanTime;
    }
}
