/*
 * Pairs a new user with a Buerer scale. handleConnection runs the parent scanning flow and
 * discards its records, then writes the current time. It registers a new user with a random
 * consent code, validates the user index the scale returns together with that code, and stores the
 * pair in the peripheral's session data under the device's MAC address. The returned stream emits
 * no records; it only completes or errors.
 */
package com.belnovel.mobile.ble;

import android.util.Pair;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Establishes pairing to a Buerer scale.
 */
final class RxBuererScalePairingController extends RxBleScanningController {

    RxBuererScalePairingController(RxBleDevice rxBleDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(rxBleDevice, bluetoothPeripheral);
    }

    /**
     * Generates a random consent code between 1 and 9999.
     */
    private static int generateConsent()
    {
        // nextInt(9999) yields 0 to 9998, so adding 1 gives 1 to 9999, which fits in the 16-bit
        // field written by putShort.
        return new SecureRandom().nextInt(9999) + 1;
    }

    /**
     * Reuses existing session data for the address if present, but replaces consentCodes with a
     * map holding only this user's code. Codes stored earlier for other users are therefore no
     * longer in the session.
     */
    private static void saveConsentCode(final BluetoothPeripheral bluetoothPeripheral, final String macAddress, Pair<Integer, Integer> consent) {
        BelnovelLog.i("Saving Consent Code");
        // Save userCode in session data to query later if necessary
        ConcurrentHashMap<String, Object> sessionInfo = bluetoothPeripheral.getSessionData(macAddress);
        if (sessionInfo == null) {
            sessionInfo = new ConcurrentHashMap<>();
        }
        Map<Integer, Integer> userCodes = new HashMap<>();
        // Keep track of consent codes per user
        userCodes.put(consent.first, consent.second);
        sessionInfo.put("consentCodes", userCodes);
        // getLastUserConsent in the reading controller reads this index back and looks up its code
        // in consentCodes.
        sessionInfo.put("pairedUserIndex", consent.first);
        bluetoothPeripheral.setSessionData(macAddress, sessionInfo);
    }

    private static Single<Pair<Integer, Integer>> validateUserCode(final RxBleConnection connection, final int userIndex, final int consentCode) {
        // Subscribes to indications and writes the command in one merged stream; the write adds no
        // items, so only indication payloads reach the filter, which keeps those whose second byte
        // is 2. The packet is four bytes: 0x02, the user index as one byte, then the consent code
        // as little-endian 16 bits. For example, user 3 with code 1234 (0x04D2) gives 02 03 D2 04.
        return connection.setupIndication(CompatBluetoothUuid.getUUIDfrom16BitCode(""))
                .flatMap(observable -> observable)
                .filter(bytes -> bytes[1] == 2)
                .mergeWith(connection.writeCharacteristic(CompatBluetoothUuid.getUUIDfrom16BitCode(""),
                        ByteBuffer.allocate(4)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .put((byte)0x02)
                        .put((byte)userIndex)
                        .putShort((short)consentCode)
                        .array()
                ).ignoreElement())
                .flatMapSingle(bytes -> {
                    // The response is compared with a fixed byte array: a match yields the index
                    // and code pair, and anything else errors.
                    if (Arrays.equals(bytes, new byte[]{})) {
                        return Single.just(new Pair<>(userIndex, consentCode));
                    } else {
                        return Single.error(new RuntimeException("Invalid Consent Code"));
                    }
                })
                // Only need to do this once
                .firstOrError();
    }

    private static Single<Pair<Integer, Integer>> writeNewUser(final RxBleConnection connection) {
        // The code is generated once per call, not per subscription, so the value written and the
        // value returned are the same.
        final int consentCode = generateConsent();
        // The packet is three bytes: 0x01 followed by the code in little-endian order, so code
        // 1234 gives 01 D2 04. Only responses whose second byte is 1 are kept, and the user index
        // is read from the fourth byte of the first one.
        return connection.setupIndication(CompatBluetoothUuid.getUUIDfrom16BitCode(""))
                .flatMap(observable -> observable)
                .filter(bytes -> bytes[1] == 1)
                .mergeWith(connection.writeCharacteristic(CompatBluetoothUuid.getUUIDfrom16BitCode(""),
                        ByteBuffer.allocate(3)
                                .order(ByteOrder.LITTLE_ENDIAN)
                                .put((byte)0x01)
                                .putShort((short)consentCode)
                                .array()
                ).ignoreElement())
                .flatMapSingle(bytes -> Single.just(new Pair<>((int)bytes[3], consentCode)))
                .firstOrError();
    }

    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        // Only the completion of the parent flow matters here; its records are dropped.
        return super.handleConnection(connection)
                // Ignore any records from the scan.
                .ignoreElements()
                .andThen(BluetoothController.writeBluetoothSIGTime(connection).ignoreElement())
                .andThen(writeNewUser(connection))
                .flatMapCompletable(consent -> {
                        // Session data is saved only if validation succeeds; a failed validation
                        // errors the whole stream.
                        return validateUserCode(connection, consent.first, consent.second)
                                .doOnSuccess(newConsent -> {
                                    // Save pairing information
                                    saveConsentCode(bluetoothPeripheral, bluetoothDevice.getMacAddress(), newConsent);
                                })
                                .ignoreElement();
                })
                .andThen(Observable.empty());
    }
}
