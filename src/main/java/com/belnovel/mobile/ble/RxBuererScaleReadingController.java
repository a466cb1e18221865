/*
 * Reads weight from a Buerer scale that was paired earlier. handleConnection writes the current
 * time and sets up indications on the peripheral's measurement characteristic. It merges in a
 * consent check for the user index and code stored in session data, so the check runs while
 * measurement payloads stream in. Each payload becomes a Weight without BMI or height. The stream
 * ends after the first record whose timestamp is within the last ten seconds.
 */
package com.belnovel.mobile.ble;

import android.util.Pair;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;
import com.belnovel.mobile.record.Weight;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RxBuererScaleReadingController extends RxBleReadingController {

    RxBuererScaleReadingController(RxBleDevice rxBleDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(rxBleDevice, bluetoothPeripheral);
    }

    /**
     * Reads pairedUserIndex and its entry in consentCodes. It throws if there is no session data
     * or if either value is zero or negative. A missing key fails with a NullPointerException when
     * the null value is unboxed to int.
     */
    private static Pair<Integer, Integer> getLastUserConsent(final BluetoothPeripheral bluetoothPeripheral, String deviceAddress) {
        final ConcurrentHashMap<String, Object> sessionInfo = bluetoothPeripheral.getSessionData(deviceAddress);
        if (sessionInfo != null) {
            int userIndex = (int) sessionInfo.get("pairedUserIndex");
            int consentCode = (int) ((Map) sessionInfo.get("consentCodes")).get(userIndex);
            if (userIndex > 0 && consentCode > 0) {
                return new Pair<>(userIndex, consentCode);
            }
        }
        throw new RuntimeException("Missing Previous paired consent");
    }

    /**
     * The packet layout matches the pairing controller's, but no filter is applied: the first
     * indication payload after the write decides success. The resulting pair is discarded and only
     * completion or error is kept.
     */
    private static Completable validateUserCode(final RxBleConnection connection, final int userIndex, final int consentCode) {
        return connection.setupIndication(CompatBluetoothUuid.getUUIDfrom16BitCode(""))
                .flatMap(indication ->
                        indication.mergeWith(connection.writeCharacteristic(CompatBluetoothUuid.getUUIDfrom16BitCode(""),
                                ByteBuffer.allocate(4)
                                        .order(ByteOrder.LITTLE_ENDIAN)
                                        .put((byte)0x02)
                                        .put((byte)userIndex)
                                        .putShort((short)consentCode)
                                        .array()
                        ).ignoreElement()))
                .flatMapSingle(bytes -> {
                    if (Arrays.equals(bytes, new byte[]{})) {
                        return Single.just(new Pair<>(userIndex, consentCode));
                    } else {
                        return Single.error(new RuntimeException("Invalid Consent Code"));
                    }
                })
                .firstOrError()
                .ignoreElement();
    }

    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        // The time is written before the measurement indications are set up.
        return BluetoothController.writeBluetoothSIGTime(connection).ignoreElement()
                // Weight observable
                .andThen(connection.setupIndication(bluetoothPeripheral.getCharacteristic()))
                // Flatten Weight Observable
                .flatMap(observable -> observable.mergeWith(validateUserCode(connection, getLastUserConsent(bluetoothPeripheral, bluetoothDevice.getMacAddress()).first, getLastUserConsent(bluetoothPeripheral, bluetoothDevice.getMacAddress()).second)))
                .map(this::parseRecord)
                .takeUntil((Record record) -> record.getTimestamp().toInstant().isAfter(Instant.now().minus(10, ChronoUnit.SECONDS)));
    }

    @Override
    Record parseRecord(byte[] data) {
        // Parses the standard weight measurement, then clears BMI and height on the resulting
        // record.
        Weight weight = BLEStandard.WeightService.Measurement.parse(data).toRecord(bluetoothPeripheral);
        weight.setBmi(null);
        weight.setHeight(null);
        return weight;
    }
}
