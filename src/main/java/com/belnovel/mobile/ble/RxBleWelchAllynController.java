/*
 * Shared base for Welch Allyn controllers: it sets the delays around service discovery and offers
 * static steps for the pairing exchange. One step sets up indications in quick mode, one takes a
 * random number from the first matching indication, one builds a verification code by XOR-ing that
 * number with a pairing seed, and one writes the time offset to the pairing write characteristic.
 * The helpers return RxJava streams and keep no state of their own, so the caller sets their
 * order.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.BelnovelLog;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.UUID;

abstract class RxBleWelchAllynController extends RxBleController {

    /**
     * Looks the characteristic up by UUID first, then sets up indications on it through the
     * overload below.
     */
    static Observable<Observable<byte[]>> setupRxIndicationRaceCondition(
            RxBleConnection conn, UUID uuid
                                                                        ) {
        return BluetoothController.findRxCharacteristic(conn, uuid)
                                  .flatMapObservable(characteristic -> {
                                      return setupRxIndicationRaceCondition(
                                              conn,
                                              characteristic
                                                                           );
                                  });
    }

    static Observable<Observable<byte[]>> setupRxIndicationRaceCondition(
            RxBleConnection connection,
            BluetoothGattCharacteristic characteristic
                                                                        ) {
        // QUICK_SETUP emits the packet stream without waiting for setup to be confirmed, so
        // indications the device sends right after they are enabled are still caught.
        return connection.setupIndication(
                characteristic,
                NotificationSetupMode.QUICK_SETUP
                                         ).doOnNext(observable -> {
            BelnovelLog.i("Set up indications for %s", characteristic.getUuid());
        });
    }

    RxBleWelchAllynController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);

        // Overrides the inherited delays: 200 ms before service discovery and 100 ms after it.
        delayBeforeCallingDiscoverSevicesInMs = 200;
        delayAfterDiscoverServicesMs = 100;
    }

    @NonNull
    static byte[] createVerificationCode(byte[] pairingSeed, byte[] randomNumBytes) {
        // The verify command byte is followed by the first four seed bytes, each XOR-ed with the
        // matching random byte; both arrays need at least four bytes, or indexing throws. A seed
        // byte of 0x12 with a random byte of 0x34 gives 0x26.
        byte[] verificationCode = {
                (byte) BaseWelchAllynController.WELCH_ALLYN_COMMAND_VERIFY,
                (byte) (pairingSeed[0] ^ randomNumBytes[0]),
                (byte) (pairingSeed[1] ^ randomNumBytes[1]),
                (byte) (pairingSeed[2] ^ randomNumBytes[2]),
                (byte) (pairingSeed[3] ^ randomNumBytes[3])
        };

        return verificationCode;
    }

    static Single<byte[]> getRandomNumber(Observable<byte[]> indicationObservable) {
        // Skips indications whose first byte is not the random number command and strips that
        // command byte from the first match; firstOrError fails if the stream completes before a
        // match arrives.
        return indicationObservable.filter(bytes -> {
            return ((byte) BaseWelchAllynController.WELCH_ALLYN_COMMAND_RANDOM_NUMBER) == bytes[0];
        }).map(bytes -> {
            return Arrays.copyOfRange(bytes, 1, bytes.length);
        }).doOnNext(bytes -> {
            BelnovelLog.i("Got random number");
            BelnovelLog.d(bytes);
        }).firstOrError();
    }

    static Observable<Observable<byte[]>> registerForPairing(RxBleConnection connection) {
        return setupRxIndicationRaceCondition(
                connection,
                BaseWelchAllynController.WELCH_ALLYN_PAIRING_CHARACTERISTIC_READ
                                             );
    }

    static Completable writeTime(RxBleConnection connection) {
        // Writes the bytes from getTimeOffset to the pairing write characteristic and discards the
        // value the write returns.
        return connection.writeCharacteristic(
                BaseWelchAllynController.WELCH_ALLYN_PAIRING_CHARACTERISTIC_WRITE,
                BaseWelchAllynController.getTimeOffset()
                                             ).ignoreElement();
    }
}
