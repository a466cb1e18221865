package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

/**
 * Base Welch Allyn Reading controller for BLE using RxAndroidBLE.
 */
abstract class RxBleWelchAllynReadingController extends RxBleWelchAllynController {

    RxBleWelchAllynReadingController(RxBleDevice rxBleDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(rxBleDevice, bluetoothPeripheral);
    }

    /**
     * Get password from previous session
     * @param rxDevice
     * @return single emitting the password as a byte[]
     */
    private static Single<byte[]> getPasswordFromSession(final RxBleDevice rxDevice, final BluetoothPeripheral bluetoothPeripheral) {
        final byte[] password = BaseWelchAllynController.getPasswordFromSessionData(bluetoothPeripheral, rxDevice.getMacAddress());
        return password == null ? Single.error(new BelnovelBluetoothException(BluetoothError.PairingFailure)) : Single.just(password)
                .doOnSuccess(array -> BelnovelLog.i("Password from session"));
    }

    /**
     * Get password, get random number, then write verification code.
     * @param rxDevice
     * @param bluetoothPeripheral
     * @param connection
     * @param observable
     * @return Completable which completes once the verification code is written.
     */
    private static Completable sendVerification(final RxBleDevice rxDevice, final BluetoothPeripheral bluetoothPeripheral, final RxBleConnection connection, final Observable<byte[]> observable) {
        return Single.zip(
                getPasswordFromSession(rxDevice, bluetoothPeripheral),
                getRandomNumber(observable),
                RxBleWelchAllynController::createVerificationCode
        ).flatMap(bytes -> connection.writeCharacteristic(BaseWelchAllynController.WELCH_ALLYN_PAIRING_CHARACTERISTIC_WRITE, bytes))
        .ignoreElement();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected BluetoothController.ControllerMode operation() {
        return BluetoothController.ControllerMode.READ;
    }

    /**
     * Registers for pairing and resolves password and random number indications.
     * Sends verification code and current time.
     * @param connection
     * @return Observable emitting records of biomarkers.
     */
    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        return Observable.zip(
                registerForPairing(connection),
                setupIndications(connection),
                // zip some setup concerning initiating pairing and read the response.
                (pairingIndication, readingIndication) -> readingIndication.mergeWith(sendVerification(bluetoothDevice, bluetoothPeripheral, connection, pairingIndication)
                        .onErrorResumeNext(throwable -> {
                            // If ble disconnects during verification assume the password verification failed.
                            if (throwable instanceof BleDisconnectedException) {
                                return Completable.error(new WelchAllynVerificationFailedException());
                            }
                            return Completable.error(throwable);
                        })
                        // Only write time after password has been verified.
                        .andThen(writeTime(connection)))
        ).flatMap(observable -> observable)
                .filter(this::isValidBytes)
                .map(this::parseRecord)
                .filter(this::isValidRecord)
                .timeout(bluetoothPeripheral.getReadingTimeoutInterval(), TimeUnit.SECONDS)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof BleDisconnectedException){
                        return Observable.empty();
                    }
                    return Observable.error(throwable);
                });
    }

    /**
     * Sets up indications that are used for this operation.
     * Some devices may need to register for more than one indication.
     * @param connection to device that can be used to setup indications.
     * @return
     */
    abstract Observable<Observable<byte[]>> setupIndications(RxBleConnection connection);

}
