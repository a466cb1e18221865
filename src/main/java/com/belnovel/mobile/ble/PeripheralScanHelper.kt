/*
 * Matches BLE scan results against supported peripherals and builds scan filters for them.
 * createFilters turns each peripheral into an rxandroidble ScanFilter through toScanFilterBuilder,
 * which adds the advertised service UUID and, for some peripheral IDs, a manufacturer-data mask.
 * toNative copies such a filter into the Android framework type. mapToPeripheralResult picks the
 * first sorted peripheral whose name pattern and service UUID both match, then wraps it with the
 * device, the record and a millisecond timestamp.
 */
package com.belnovel.mobile.ble

import android.os.ParcelUuid
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.belnovel.common.BelnovelLog
import java.util.concurrent.TimeUnit

object PeripheralScanHelper {
    @JvmStatic
    fun mapToPeripheralResult(scanResult: ScanResult, peripherals: Collection<BluetoothPeripheral>): PeripheralScanResult? {
        // Sorting sets precedence: when several peripherals match, firstOrNull below returns the
        // lowest in their natural order, and null when none match.
        val peripheralMatches = peripherals.sorted().filter { peripheral: BluetoothPeripheral ->
            var matchesName = peripheral.matchesRegexPattern(scanResult.scanRecord.deviceName)
            // The peripheral's pattern can match either the name advertised in the scan record or
            // the device's own name.
            matchesName = matchesName || peripheral.matchesRegexPattern(scanResult.bleDevice.name)
            // The service UUIDs are only checked once the name matched
            val matchesUUID = matchesName && (scanResult.scanRecord.serviceUuids ?: listOf()).any {
                // This is a case-insensitive substring test on the UUID's string form.
                it.toString().contains(peripheral.broadcastingServiceUUID,
                    ignoreCase = true
                )
            }
            matchesName && matchesUUID
        }
        // The timestamp is converted from nanoseconds to milliseconds with truncation, so
        // 1,999,999 ns becomes 1 ms.
        return peripheralMatches.map { peripheral ->
            PeripheralScanResult(peripheral, scanResult.bleDevice, scanResult.scanRecord,
                scanResult.callbackType, TimeUnit.MILLISECONDS.convert(scanResult.timestampNanos, TimeUnit.NANOSECONDS))
        }.firstOrNull()
    }

    @JvmStatic
    fun createFilters(peripherals: Collection<BluetoothPeripheral>): List<ScanFilter> {
        return peripherals.map {
            BelnovelLog.d("Creating Filter for peripheral ${it.peripheralID}." +
                    " Service UUID: ${it.broadcastingServiceUUID}")
            it.toScanFilterBuilder().build()
        }
    }

    /**
     * For a Polidea ScanFilter, builds it out into an Android ScanFilter that should contain the
     * same settings
     */
    fun ScanFilter.toNative() : android.bluetooth.le.ScanFilter {
        val builder = android.bluetooth.le.ScanFilter.Builder()
        if (this.serviceDataUuid != null) {
            builder.setServiceData(this.serviceDataUuid, this.serviceData, this.serviceDataMask)
        }

        if (this.deviceAddress != null) {
            builder.setDeviceAddress(this.deviceAddress)
        }

        if (this.deviceName != null) {
            builder.setDeviceName(this.deviceName)
        }

        builder.setManufacturerData(this.manufacturerId, this.manufacturerData, this.manufacturerDataMask)
        builder.setServiceUuid(this.serviceUuid, this.serviceUuidMask)

        return builder.build()
    }

    fun BluetoothPeripheral.toScanFilterBuilder() : ScanFilter.Builder {
        val scanFilterBuilder = ScanFilter.Builder()

        val serviceUUID = this.broadcastingService
        if (serviceUUID != null) {
            val parcelableUUID = ParcelUuid(serviceUUID)
            scanFilterBuilder.setServiceUuid(parcelableUUID)
        }

        this.addManufacturerDataFilter(scanFilterBuilder)
        return scanFilterBuilder
    }

    private fun BluetoothPeripheral.addManufacturerDataFilter(scanFilterBuilder: ScanFilter.Builder) {
        // Any other peripheral ID gets no manufacturer-data condition, so its filter keeps only
        // the service UUID.
        when (this.peripheralID) {
            16 -> {
                val scaleConfig = RxScaleAdvertisedConfigFactory.getScaleConfig(
                    this.peripheralID)
                // The mask of 1 at index 6 means only the lowest bit of the seventh byte is
                // compared with the low bit of settledBitValue, and every other byte is ignored.
                val expectedValue = byteArrayOf(0, 0, 0, 0, 0, 0, scaleConfig.settledBitValue.toByte(), 0, 0)
                val mask = byteArrayOf(0, 0, 0, 0, 0, 0, 1, 0, 0)
                scanFilterBuilder.setManufacturerData(scaleConfig.manufacturerId, expectedValue, mask)
            }
            17 -> {
                val scaleConfig = RxScaleAdvertisedConfigFactory.getScaleConfig(
                    this.peripheralID)
                val expectedValue = byteArrayOf(0, 0, 0, 0, 0, 0, scaleConfig.settledBitValue.toByte(), 0, 0)
                val mask = byteArrayOf(0, 0, 0, 0, 0, 0, 1, 0, 0)
                scanFilterBuilder.setManufacturerData(scaleConfig.manufacturerId, expectedValue, mask)
            }
        }
    }
}
