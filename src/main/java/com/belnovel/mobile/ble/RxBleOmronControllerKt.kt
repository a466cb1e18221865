@file:JvmName("RxBleOmronControllerKt")

package com.belnovel.mobile.ble

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleGattException
import com.belnovel.common.BelnovelLog
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Calendar

/**
 * 2A19 and 2A2B are the standard Battery Level and Current Time characteristics. Callers must
 * flatten the returned stream of streams.
 */
internal fun registerBattery(connection: RxBleConnection): Observable<Observable<ByteArray>> = connection.setupNotification(CompatBluetoothUuid.getUUIDfrom16BitCode("2A19"))
internal fun registerTime(connection: RxBleConnection): Observable<Observable<ByteArray>> = connection.setupNotification(CompatBluetoothUuid.getUUIDfrom16BitCode("2A2B"))

/**
 * Completes on the first peripheral time within ten minutes of ours. Each out-of-range report
 * before that triggers a write.
 */
internal fun updateTime(connection: RxBleConnection, time: Observable<ByteArray>): Completable = time
        .map {
            // An unparseable time becomes EPOCH, which always falls outside the window and so
            // forces a write.
            BLEStandard.DateTime.parseOrNull(0, it)?.toInstant() ?: Instant.EPOCH
        }
        .takeUntil {
            // Wait for our current time to be within ten minutes of the peripheral time.
            it.isAfter(Instant.now().minus(10, ChronoUnit.MINUTES)) &&
                    it.isBefore(Instant.now().plus(10, ChronoUnit.MINUTES))
        }
        .flatMapCompletable {
            // If our time is within ten minutes of our peripheral time, continue the stream. If not, write it
            if (!it.isBefore(Instant.now().minus(10, ChronoUnit.MINUTES)) &&
                    !it.isAfter(Instant.now().plus(10, ChronoUnit.MINUTES))) {
                Completable.complete()
            } else {
                writeTime(connection)
            }
        }

private fun writeTime(connection: RxBleConnection): Completable {

    // copyOf(10) truncates or zero-pads to ten bytes. Index 7 is day of week, 8 fraction, 9 adjust
    // reason.
    val currentTime = BLEStandard.CurrentTimeService.getCurrentTime().copyOf(10)
    // Calendar numbers Sunday 1 through Saturday 7. Subtracting one gives Monday 1, and Sunday's 0
    // becomes 7.
    Calendar.getInstance().also { cal ->
        // Set the day of week, fraction and adjust reason values. Get day of week... but also if it's 0, transform it to 7
        (cal.get(Calendar.DAY_OF_WEEK) - 1)
                .let { if (it == 0) 7 else it }
                .let { currentTime[7] = it.toByte() }
        // For example, 999 ms divided by 256 stores 3.
        cal.get(Calendar.MILLISECOND).div(256)
                .let { currentTime[8] = it.toByte() }
        1.also { currentTime[9] = it.toByte() }
    }

    return connection.writeCharacteristic(CompatBluetoothUuid.getParcelUUIDfrom16BitCode("2A2B").uuid, currentTime)
            .onErrorResumeNext { throwable: Throwable ->
                if (throwable is BleGattException && throwable.status == 128) {
                    // A GATT status of 128 is logged and treated as success, so the connection
                    // continues without the clock set.
                    BelnovelLog.w("Could not update time on the peripheral")
                    Single.just(currentTime)
                } else {
                    Single.error(throwable)
                }
            }
            .ignoreElement()
}
