/*
 * Runs the pairing handshake with a scale after connecting. Byte 24 of the scan record picks
 * between a path that registers the device first and one that starts at login. Both paths
 * subscribe to the ack and control notifications, run the shared controller steps on them and bind
 * user 1. The result then completes without emitting any records.
 */
package com.belnovel.mobile.ble

import com.polidea.rxandroidble2.NotificationSetupMode
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.belnovel.mobile.record.Record
import io.reactivex.Observable

internal class Zewa21300V2ScalePairingController(
    device: RxBleDevice,
    peripheral: BluetoothPeripheral,
    private val scanRecord: CompatScanRecord
) : RxBleScanningController(device, peripheral) {

    /**
     * zip turns the two notification setups into one inner stream; flattening it and taking its
     * single Unit ends the outer stream, which disposes both notification subscriptions, and then
     * the result completes empty.
     */
    override fun handleConnection(connection: RxBleConnection): Observable<Record> {
        // When byte 24 is zero, registration with a fixed six-byte id runs concurrently with login
        // and initialization, since each waits for its own control frame type, and binding starts
        // only after all three finish.
        return ((if (scanRecord.bytes[24] == 0x00.toByte()) {
            Observable.zip(
                connection.setupNotification(ACK_UUID),
                connection.setupNotification(CONTROL_NOTIFICATION_UUID)
            ) { ack, control ->
                registerDevice(connection, ack, control, byteArrayOf(0x01, 0x02, 0x03, 0x04, 0x05, 0x06))
                    .mergeWith(handleLogin(connection, ack, control, 0x00))
                    .mergeWith(handleInitialization(connection, ack, control))
                    .andThen(bindUser(connection, ack, control, 1))
                    // a value is needed so that the stream below can complete
                    .andThen(Observable.just(Unit))
            }
        } else {
            // Here only login and initialization run before binding.
            Observable.zip(
                connection.setupNotification(ACK_UUID),
                // quick setup, as the scale may send its login request before the descriptor is written
                connection.setupNotification(CONTROL_NOTIFICATION_UUID, NotificationSetupMode.QUICK_SETUP)
            ) { ack, control ->
                handleLogin(connection, ack, control, 0x00)
                    .mergeWith(handleInitialization(connection, ack, control))
                    .andThen(bindUser(connection, ack, control, 1))
                    // a value is needed so that the stream below can complete
                    .andThen(Observable.just(Unit))
            }
        })
            .flatMap { it })
            .take(1)
            .ignoreElements()
            .andThen(Observable.empty())
    }
}
