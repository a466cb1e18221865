/*
 * Reads weight records from a scale over BLE: it subscribes to two notification channels, runs
 * login and initialization, then synchronizes stored measurements until a recent one arrives.
 * Incoming packets are filtered by a fixed byte pair and decoded into Weight records.
 */
package com.belnovel.mobile.ble

import com.polidea.rxandroidble2.NotificationSetupMode
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.belnovel.mobile.record.Record
import com.belnovel.mobile.record.Weight
import io.reactivex.Observable
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.time.Instant
import java.util.Date

class Zewa21300V2ScaleReadingController(
    device: RxBleDevice,
    peripheral: BluetoothPeripheral
) : RxBleReadingController(device, peripheral) {
    override fun handleConnection(connection: RxBleConnection): Observable<Record> {
        // zip waits for both notification setups; the combiner starts synchronizing only after
        // login and initialization, which run concurrently, have both completed.
        return Observable.zip(
            connection.setupNotification(ACK_UUID),
            // Emits a value as soon as subscribed, so QUICK_SETUP avoids a race with the callback
            connection.setupNotification(
                CONTROL_NOTIFICATION_UUID,
                NotificationSetupMode.QUICK_SETUP
            )
        ) { ack, control ->
            handleLogin(connection, ack, control, 0x00)
                .mergeWith(handleInitialization(connection, ack, control))
                .andThen(synchronizeMeasurements(connection, ack, super.handleConnection(connection), 1))
        }.flatMap { it }
            // Take until a reading is within 10 seconds
            .takeUntil { Instant.now().minusSeconds(10) < it.timestamp.toInstant() }
            // Or until we disconnect
            .onErrorResumeNext { error: Throwable ->
                if (error is BleDisconnectedException) {
                    // A disconnect ends the stream normally instead of as an error, while other
                    // errors pass through.
                    Observable.empty()
                } else {
                    Observable.error(error)
                }
            }
    }

    override fun isValidBytes(bytes: ByteArray): Boolean {
        // The && skips the slice when the base check fails; bytes 2 and 3, read as _recordSize in
        // parseRecord, must equal this pair.
        return super.isValidBytes(bytes) && bytes.copyOfRange(2, 4)
            .contentEquals(byteArrayOf(0x48, 0x02))
    }

    override fun parseRecord(bytes: ByteArray): Record {
        // ByteBuffer reads big-endian from offset 0: a ten-byte header, weight at 10, date at 12,
        // offset byte at 16.
        val buffer = ByteBuffer.wrap(bytes)
        val _magic1 = buffer.get()
        val _dataHeader = buffer.get()
        val _recordSize = buffer.short
        val _dataSize = buffer.short
        val _creatorType = buffer.int
        val weight = buffer.short
        val date = buffer.int
        val offset = buffer.get()
        val record = Weight(bluetoothPeripheral)
        // The raw value is in hundredths, e.g. 7523 becomes 75.23.
        record.weight = BigDecimal.valueOf(weight.toLong()).movePointLeft(2)
        // date counts seconds since the Unix epoch.
        record.timestamp = Date.from(Instant.ofEpochSecond(date.toLong()))
        record.utcOffset = offset.toZewaTimeZoneOffset().toString()

        return record
    }
}
