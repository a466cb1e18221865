package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

class RxBleWelchAllynScanningController extends RxBleWelchAllynController {

    RxBleWelchAllynScanningController(RxBleDevice rxBleDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(rxBleDevice, bluetoothPeripheral);
    }

    /**
     * Perform pairing operations necessary to get the password from the device.
     * @param rxDevice
     * @param connection
     * @param bluetoothPeripheral
     * @return
     */
    private static Single<byte[]> doPairing(final RxBleDevice rxDevice, final RxBleConnection connection, final BluetoothPeripheral bluetoothPeripheral){
        // Register for indications
        return setupIndications(connection, bluetoothPeripheral)
                // Compute the verification code and write it to the pairing characteristic.
                .flatMapSingle(observable -> getVerificationCode(rxDevice, connection, bluetoothPeripheral, observable)
                        .flatMap(bytes -> connection.writeCharacteristic(BaseWelchAllynController.WELCH_ALLYN_PAIRING_CHARACTERISTIC_WRITE, bytes))
                )

                .firstOrError();
    }

    private static Single<byte[]> getPassword(Observable<byte[]> observable, BluetoothPeripheral bluetoothPeripheral, RxBleDevice rxDevice) {
        return observable
                // Password is ready to be received when 0xA0 is received
                .filter(bytes -> (byte) BaseWelchAllynController.WELCH_ALLYN_COMMAND_PASSWORD == bytes[0])
                // The first byte tells us that the password is ready and we can drop it since it is just the password header.
                .map(bytes -> Arrays.copyOfRange(bytes, 1, bytes.length))
                .doOnNext(bytes -> {
                    // Store Password for this device.
                    ConcurrentHashMap<String, Object> sessionInfo = new ConcurrentHashMap<>();
                    sessionInfo.put("password", bytes);
                    bluetoothPeripheral.setSessionData(rxDevice.getMacAddress(), sessionInfo);
                })
                .doOnNext(bytes -> BelnovelLog.i("Got Password"))
                .firstOrError();
    }

    private static Single<byte[]> getVerificationCode(RxBleDevice rxBleDevice, RxBleConnection connection, BluetoothPeripheral bluetoothPeripheral, Observable<byte[]> observable) {
        // Password must be saved to write verification code.
        return Single.zip(
                getPassword(observable, bluetoothPeripheral, rxBleDevice),
                getRandomNumber(observable),
                writeAccountID(connection),
                (password, randomNumber, accountId) -> createVerificationCode(password, randomNumber)
        );
    }

    /**
     * Setup necessary indications for pairing.
     * @param connection
     * @param bluetoothPeripheral
     * @return
     */
    private static Observable<Observable<byte[]>> setupIndications(final RxBleConnection connection, final BluetoothPeripheral bluetoothPeripheral){
        return Observable.zip(
                RxBleWelchAllynController.registerForPairing(connection),
                connection.setupIndication(bluetoothPeripheral.getCharacteristic()),
                (first, second) ->  first
        );
    }


    /**
     * Write the account ID.
     * This is always empty.
     * @param connection
     * @return
     */
    private static Single<byte[]> writeAccountID(RxBleConnection connection){
        return connection.writeCharacteristic(BaseWelchAllynController.WELCH_ALLYN_PAIRING_CHARACTERISTIC_WRITE, new byte[] {});
    }

    private static Completable writeDisconnect(RxBleConnection connection) {
        byte[] command = {(byte) BaseWelchAllynController.WELCH_ALLYN_COMMAND_DISCONNECT};
        return connection.writeCharacteristic(BaseWelchAllynController.WELCH_ALLYN_PAIRING_CHARACTERISTIC_WRITE, command)
                .ignoreElement()
                .onErrorComplete();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    BluetoothController.ControllerMode operation() {
        return BluetoothController.ControllerMode.PAIR;
    }

    /**
     * The name must also start with "1".
     * @param name
     * @return
     */
    @Override
    boolean isCorrectName(String name) {
        return super.isCorrectName(name) && name.startsWith("1");
    }

    @Override
    Record parseRecord(byte[] data) { return null; }

    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        return doPairing(bluetoothDevice, connection, bluetoothPeripheral)
                .flatMapCompletable(bytes -> writeTime(connection))
                .andThen(writeDisconnect(connection))
                .andThen(Observable.<Record>empty())
                .timeout(bluetoothPeripheral.getReadingTimeoutInterval(), TimeUnit.SECONDS);
    }
}
