/*
 * Helpers for one meter session over an RxAndroidBle connection: license-based authorization,
 * writing the current time, reading three settings characteristics, and fetching readings past a
 * stored per-device anchor. Authorization first reads a feature bit. When that bit asks for it,
 * the code resets the control characteristic and then writes license bytes loaded from an app
 * asset. The anchor is kept by BLESharedPrefsManager, keyed by MAC address. saveAnchor only ever
 * raises it, and retrieveReadings uses it as the lower bound for the records it requests.
 */
package com.belnovel.mobile.ble

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.belnovel.common.ByteUtil
import com.belnovel.mobile.ble.BLEStandard.Glucose.GlucoseReading
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function3
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.UUID

val AUTH_CONTROL_CHAR_UUID: UUID =
    UUID.fromString("5d90e5d2-e240-4503-a824-19b1eeab6b87")

val AUTH_FEATURE_CHAR_UUID: UUID =
    UUID.fromString("ca312059-b749-466d-9fc2-3b23f03bd3c4")

val AUTH_DATA_UUID: UUID =
    UUID.fromString("521cd437-67bb-4acc-9ff8-d2d39c5ca158")

val CUSTOM_TIME_CHAR_UUID: UUID =
    UUID.fromString("5ec7ec13-0479-47fc-9d97-01e17afb4642")

val CUSTOM_SETTINGS_DATE_UUID: UUID =
    UUID.fromString("783f700c-8152-4ea2-9a80-3cbd51c50a40")
val CUSTOM_SETTINGS_TIME_UUID: UUID =
    UUID.fromString("c909a031-f513-4e21-8c2d-817c9fc2e46b")
val CUSTOM_SETTINGS_UNIT_UUID: UUID =
    UUID.fromString("9a14aa21-3907-456a-a43d-3387de01a02a")

/**
 * Wrapping the prefs lookup in Single.create defers it to subscription time, so the anchor is read
 * when the chain runs, not when it is built.
 */
private fun getAnchor(macAddress: String): Single<Int> = Single.create { emitter ->
    if (!emitter.isDisposed) {
        emitter.onSuccess(BLESharedPrefsManager.getAnchorForDevice(macAddress))
    }
}

private fun resetAuthorization(connection: RxBleConnection): Completable =
    connection.readCharacteristic(AUTH_CONTROL_CHAR_UUID)
        .flatMapCompletable { bytes: ByteArray ->
            if (bytes[0].toInt() and 1 != 0)
                Completable.complete()
            else
                connection.writeCharacteristic(AUTH_CONTROL_CHAR_UUID, byteArrayOf(0x00))
                    .ignoreElement()
        }

private fun writeDisconnect(connection: RxBleConnection): Completable =
    connection.writeCharacteristic(AUTH_CONTROL_CHAR_UUID, byteArrayOf(0xDC.toByte()))
        .onErrorReturnItem(byteArrayOf(0xDC.toByte()))
        .ignoreElement()

/**
 * Any failure loading the license fails the chain before anything is written to the data
 * characteristic.
 */
private fun updateAuthorization(
    context: Context,
    connection: RxBleConnection,
    licenseFilename: String
): Completable =
    readLicense(context, licenseFilename)
        .flatMap { bytes: ByteArray ->
            connection.writeCharacteristic(AUTH_DATA_UUID, bytes)
        }
        .ignoreElement()

private fun readLicense(context: Context, licenseFilename: String): Single<ByteArray> =
    Single.create { emitter ->
        try {
            emitter.onSuccess(
                ByteUtil.hexStringToByteArray(
                    context.assets.open(licenseFilename).bufferedReader().use { it.readLine() }
                )
            )
        } catch (e: Throwable) {
            // A missing asset or malformed hex surfaces as an error rather than a crash.
            emitter.onError(e)
        }
    }

/**
 * The three raw byte arrays are combined in date, time, unit order; a failed read fails the whole
 * Single.
 */
internal fun readSettings(connection: RxBleConnection): Single<AgamatrixSettings> =
    Single.zip(
        connection.readCharacteristic(CUSTOM_SETTINGS_DATE_UUID),
        connection.readCharacteristic(CUSTOM_SETTINGS_TIME_UUID),
        connection.readCharacteristic(CUSTOM_SETTINGS_UNIT_UUID),
        Function3 { dateFormat: ByteArray, timeFormat: ByteArray, unit: ByteArray ->
            AgamatrixSettings(dateFormat, timeFormat, unit)
        }
    )

internal fun writeCustomTime(connection: RxBleConnection): Completable {
    // Date and clock fields come from GMT, while the offset below comes from the system default
    // zone. The two now() calls are separate.
    val now = ZonedDateTime.now(ZoneId.of("GMT"))
    // Payload is 9 bytes: year as little-endian short (2), then month, day, hour, minute, second
    // (5), then offset minutes as short (2); for example, UTC+2 gives 120, sent as 0x78 0x00.
    return connection
        .writeCharacteristic(
            CUSTOM_TIME_CHAR_UUID,
            ByteBuffer.allocate(9)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort(now.year.toShort())
                .put(now.monthValue.toByte())
                .put(now.dayOfMonth.toByte())
                .put(now.hour.toByte())
                .put(now.minute.toByte())
                .put(now.second.toByte())
                .putShort((ZonedDateTime.now().offset.totalSeconds / 60).toShort())
                .array()
        )
        .ignoreElement()
}

internal fun saveAnchor(macAddress: String, anchor: Int) {
    val existingAnchor = BLESharedPrefsManager.getAnchorForDevice(macAddress)
    // The anchor never moves back: with 10 stored, saving 7 keeps 10.
    BLESharedPrefsManager.saveAnchorForDevice(macAddress, maxOf(existingAnchor, anchor))
}

internal fun retrieveReadings(device: RxBleDevice, connection: RxBleConnection): Single<List<GlucoseReading>> =
    getAnchor(device.macAddress)
        .flatMap { anchor: Int ->
            when {
                // A negative anchor yields an empty list without querying the device.
                anchor >= 0 -> {
                    RxBleGlucoseReadingController.recordsGreaterThan(connection, anchor)
                }
                else -> {
                    Single.just(emptyList())
                }
            }
        }

internal fun handleAuthorization(context: Context, connection: RxBleConnection, licenseFilename: String): Completable =
    connection.readCharacteristic(AUTH_FEATURE_CHAR_UUID)
        .flatMapCompletable { authFeatureBits ->
            if (authFeatureBits[0].toInt() and 1 != 1) {
                //authorized or does not require authorization
                Completable.complete()
            } else {
                // The reset must finish before the license is written.
                resetAuthorization(connection)
                    .andThen(updateAuthorization(context, connection, licenseFilename))
            }
        }
