package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.ByteUtil;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Controller for ChoiceMMed devices: subscribes to four notification channels, pairs through one
 * write and a checked response, then waits for a single valid reading.
 */
abstract class RxChoiceMMedReadingController extends RxBleReadingController {

    protected RxChoiceMMedReadingController(RxBleDevice bleDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(bleDevice, bluetoothPeripheral);
    }

    /**
     * ChoiceMMed channels and associated pairing data characteristic to be used during setup of
     * the readings process.
     */
    static final String channel1UUID = "CD01";
    static final String channel2UUID = "CD02";
    static final String channel3UUID = "CD03";
    static final String channel4UUID = "CD04";
    static final String WRITE_UUID = "CD20";

    /**
     * Before the device can be read, this static byte array is written to it. The response
     * received is then checked against {@link #CRYPTO_CHECK}; once the crypto check is valid,
     * reading can proceed.
     */
    static byte[] PAIRING_VALUE = new byte[]{(byte) 0xAA, 0x55, 0x4, (byte) 0xB1, 0x0, 0x0, (byte) 0xB5};
    static byte[] CRYPTO_CHECK = ByteUtil.hexStringToByteArray("55AA03B100B4");

    /**
     * Validates response received during the pairing process.
     *
     * @param value the bytes received from the characteristic
     * @return the parameter that was supplied
     */
    private static byte[] checkCrypto(final byte[] value) {
        // Length and contents must both match exactly. Any other response, including null, fails
        // pairing with ChoiceMMedCryptoFailedException.
        if (!Arrays.equals(CRYPTO_CHECK, value)) {
            throw new ChoiceMMedCryptoFailedException("Unexpected Crypto value", value);
        }

        return value;
    }


    /**
     * Writes the pairing value and validates the first response received on the pairing channel.
     *
     * @param rxBleConnection  a {@link RxBleConnection} used to write the pairing value
     * @param pairingObservable the notifications on which the pairing response is received
     * @return a {@link Completable} that will complete if the pairing process succeeds
     */
    private static Completable doPair(final RxBleConnection rxBleConnection, final Observable<byte[]> pairingObservable) {
        // The merge subscribes to the pairing notifications before the write is issued, so the
        // response cannot arrive unobserved. Only the first response is checked, and the
        // completable then finishes without emitting.
        return pairingObservable.mergeWith(
                rxBleConnection
                        .writeCharacteristic(CompatBluetoothUuid.getUUIDfrom16BitCode(WRITE_UUID), PAIRING_VALUE)
                        .ignoreElement())
                .map(bytes -> checkCrypto(bytes))
                .take(1)
                .ignoreElements();
    }


    /**
     * The reading timeout is used in whole seconds, with any fraction dropped. If no valid record
     * arrives in time, the stream fails with a timeout error; at most one record is emitted.
     */
    @Override
    Observable<Record> handleConnection(final RxBleConnection rxBleConnection) {

        // zip waits until all four notifications are set up before pairing starts. The merged
        // pairing completable adds no items, but a failed crypto check ends the readings stream
        // with its error.
        final Observable<Observable<byte[]>> channel1 = rxBleConnection.setupNotification(CompatBluetoothUuid.getUUIDfrom16BitCode(channel1UUID));
        final Observable<Observable<byte[]>> channel2 = rxBleConnection.setupNotification(CompatBluetoothUuid.getUUIDfrom16BitCode(channel2UUID));
        final Observable<Observable<byte[]>> channel3 = rxBleConnection.setupNotification(CompatBluetoothUuid.getUUIDfrom16BitCode(channel3UUID));
        final Observable<Observable<byte[]>> channel4 = rxBleConnection.setupNotification(CompatBluetoothUuid.getUUIDfrom16BitCode(channel4UUID));

        // readings arrive on channel 4, the pairing response on channel 1
        return Observable.zip(channel1, channel2, channel3, channel4, (byteObservable1, byteObservable2, byteObservable3, byteObservable4) -> byteObservable4.mergeWith(doPair(rxBleConnection, byteObservable1))).flatMap(observable -> observable)
                .filter(data -> isValidBytes(data))
                .map(data -> parseRecord(data))
                .filter(this::isValidRecord)
                .timeout(this.bluetoothPeripheral.getReadingTimeoutInterval().intValue(), TimeUnit.SECONDS)
                .take(1);
    }


}
