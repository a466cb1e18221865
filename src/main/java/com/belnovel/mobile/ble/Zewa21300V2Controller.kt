/*
 * Drives a scale's command protocol over two notification streams, ack and control, and two
 * writable characteristics. sendCommand frames each command and writes it to the control-write
 * characteristic. The command succeeds only if the first ack frame reads 00 01 01. Frames the
 * scale pushes on the control stream are matched by their byte at index 3 and answered by writing
 * 00 01 01 to the ack-write characteristic. The steps return cold Completables or Observables, so
 * nothing is written until a caller subscribes and sequences them.
 */
package com.belnovel.mobile.ble

import com.polidea.rxandroidble2.RxBleConnection
import com.belnovel.mobile.record.Record
import io.reactivex.Completable
import io.reactivex.Observable
import java.nio.ByteBuffer
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset

internal val CONTROL_NOTIFICATION_UUID = CompatBluetoothUuid.getUUIDfrom16BitCode("A621")
private val WRITE_ACK_UUID = CompatBluetoothUuid.getUUIDfromString("A622")
private val WRITE_CONTROL_UUID = CompatBluetoothUuid.getUUIDfromString("A624")
internal val ACK_UUID = CompatBluetoothUuid.getUUIDfromString("A625")

/**
 * Waits for the first control frame whose byte 3 equals commandResponseFilter, acknowledges it,
 * and only then sends the command; a control frame shorter than four bytes makes the filter throw
 * and fails the chain.
 */
private fun handleCommandWithControlAck(
    connection: RxBleConnection,
    ack: Observable<ByteArray>,
    command: Short,
    data: ByteArray,
    control: Observable<ByteArray>,
    commandResponseFilter: Byte
): Completable {
    return control.filter { it[3] == commandResponseFilter }
        .take(1)
        .ignoreElements()
        .andThen(connection.writeCharacteristic(WRITE_ACK_UUID, byteArrayOf(0x00, 0x01, 0x01))
            .ignoreElement()
            .andThen(sendCommand(connection, ack, command, data))
        )
}

/**
 * Frames are 0x10, then the byte count of command plus data, then the big-endian command, then the
 * data; command 0x0003 with data xx 01 becomes 10 04 00 03 xx 01. The ack listener is merged with
 * the write, so both are subscribed together, and any first ack other than 00 01 01 fails with
 * CommunicationFailure.
 */
private fun sendCommand(
    connection: RxBleConnection,
    ack: Observable<ByteArray>,
    command: Short,
    data: ByteArray
) = ack.take(1)
    .flatMapCompletable {
        if (byteArrayOf(0x00, 0x01, 0x01).contentEquals(it)) {
            Completable.complete()
        } else {
            Completable.error(
                BelnovelBluetoothException(
                    BluetoothError.CommunicationFailure,
                    message = "Command failed"
                )
            )
        }
    }
    .mergeWith(connection.writeCharacteristic(
        WRITE_CONTROL_UUID,
        ByteBuffer.allocate(data.size + 4)
            .put(0x10)
            .put((data.size + 2).toByte())
            .putShort(command)
            .put(data)
            .array()
    ).ignoreElement())

internal fun handleLogin(
    connection: RxBleConnection,
    ack: Observable<ByteArray>,
    control: Observable<ByteArray>,
    workType: Byte
): Completable {
    // A control frame of type 0x07 carries a six-byte verification code at bytes 4 to 9, which is
    // echoed back in the login payload.
    return control.filter { it[3] == 0x07.toByte() }
        .take(1)
        .flatMapCompletable {
            val user = it[10]
            val verification = it.copyOfRange(4, 10)
            // One type byte, six code bytes, the work type and the platform byte fill the nine
            // bytes exactly.
            val data = ByteBuffer.allocate(9)
                .put(0x01) // login
                .put(verification) // verification code
                .put(workType) // 0x00 normal, 0x01 binding, 0x02 unbinding
                .put(0x02) // Android
                .array()

            connection.writeCharacteristic(WRITE_ACK_UUID, byteArrayOf(0x00, 0x01, 0x01)).ignoreElement()
                .andThen(sendCommand(connection, ack, 0x0008, data))
        }
}

internal fun handleInitialization(
    connection: RxBleConnection,
    ack: Observable<ByteArray>,
    control: Observable<ByteArray>
): Completable {
    // Sent only after a type 0x09 control frame; the payload is 0x18, the current epoch seconds
    // cut to their low 32 bits, and the zone byte.
    return handleCommandWithControlAck(
        connection,
        ack,
        0x000a,
        ByteBuffer.allocate(6)
            .put(0x18)
            .putInt(Instant.now().epochSecond.and(0xffffffffL).toInt())
            .put(OffsetDateTime.now().offset.toZewaByte())
            .array(),
        control,
        0x09.toByte()
    )
}

internal fun bindUser(
    connection: RxBleConnection,
    ack: Observable<ByteArray>,
    control: Observable<ByteArray>,
    userNumber: Int
): Completable {
    // The command and the wait for a type 0x04 control frame run concurrently, and the result
    // completes only when both are done.
    return sendCommand(connection, ack, 0x0003, byteArrayOf(userNumber.toByte(), 0x01))
        .mergeWith(
            control.filter { it[3] == 0x04.toByte() }
                .take(1)
                .ignoreElements()
                .andThen(connection.writeCharacteristic(WRITE_ACK_UUID, byteArrayOf(0x00, 0x01, 0x01)).ignoreElement())
        )
}

internal fun synchronizeMeasurements(
    connection: RxBleConnection,
    ack: Observable<ByteArray>,
    control: Observable<Record>,
    userNumber: Int
): Observable<Record> {
    // Issues request 0x4801 alongside the record stream and acknowledges each record as it passes;
    // the result ends only when control ends or the command is rejected.
    return control.mergeWith(sendCommand(
        connection,
        ack,
        0x4801,
        byteArrayOf(userNumber.toByte(), 0x01)
    )).flatMap {
        Observable.just(it)
            .mergeWith(connection.writeCharacteristic(WRITE_ACK_UUID, byteArrayOf(0x00, 0x01, 0x01)).ignoreElement())
    }
}

private fun setUtc(connection: RxBleConnection, ack: Observable<ByteArray>): Completable {
    return sendCommand(
        connection,
        ack,
        0x1002,
        ByteBuffer.allocate(8)
            .put(0x04)
            .putInt(Instant.now().epochSecond.and(0xffffffffL).toInt())
            .put(OffsetDateTime.now().offset.toZewaByte())
            .array()
    )
}

internal fun registerDevice(
    connection: RxBleConnection,
    ack: Observable<ByteArray>,
    control: Observable<ByteArray>,
    deviceId: ByteArray
): Completable {
    // A six-byte deviceId plus 0x02 fills the seven-byte buffer; a longer id throws
    // BufferOverflowException.
    return sendCommand(
        connection,
        ack,
        0x0001,
        ByteBuffer.allocate(7)
            .put(deviceId)
            .put(0x02)
            .array()
    ).mergeWith(control.filter { it[3] == 0x02.toByte() }
        .take(1)
        .flatMapCompletable {
            // Only the exact frame 10 03 00 02 01 counts as success; any other type 0x02 frame
            // fails with PairingFailure, and the ack write is then skipped.
            if (it.contentEquals(byteArrayOf(0x10, 0x03, 0x00, 0x02, 0x01))) {
                Completable.complete()
            } else {
                Completable.error(
                    BelnovelBluetoothException(
                        BluetoothError.PairingFailure,
                        message = "Device Registration failed"
                    )
                )
            }
        }
        .andThen(connection.writeCharacteristic(WRITE_ACK_UUID, byteArrayOf(0x00, 0x01, 0x01))
            .ignoreElement())
    )
}

// Time zone encoded as the number of 15-minute steps from UTC-12:00
fun ZoneOffset.toZewaByte() = ((totalSeconds - ZoneOffset.of("-12:00").totalSeconds) / 900).toByte()
/**
 * Inverse of toZewaByte: byte 52 gives 52 × 900 − 43200 = 3600 seconds, which is UTC+01:00.
 */
fun Byte.toZewaTimeZoneOffset() =
    ZoneOffset.ofTotalSeconds(toInt().times(900).plus(ZoneOffset.of("-12:00").totalSeconds))
