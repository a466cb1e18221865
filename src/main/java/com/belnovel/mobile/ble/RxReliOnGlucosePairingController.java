package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.ByteUtil;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.UUID;

/**
 * Pairing run: after the base scanning flow completes, the device clock is set and no records are
 * emitted.
 */
class RxReliOnGlucosePairingController extends RxBleScanningController {

    RxReliOnGlucosePairingController(RxBleDevice rxDevice, final BluetoothPeripheral bluetoothPeripheral) {
        super(rxDevice, bluetoothPeripheral);
    }

    static final String CUSTOM_SERVICE_V1="0000FFF0-0000-1000-8000-00805F9B34FB";
    static final String CUSTOM_SERVICE_V2="C4DEA010-5A9D-11E9-8647-D663BD873D93";
    static final String  TIME_SYNC_CHARACTERISTIC_WRITE_V1="0000FFF1-0000-1000-8000-00805F9B34FB";
    static final String TIME_SYNC_CHARACTERISTIC_WRITE_V2="C4DEA3BC-5A9D-11E9-8647-D663BD873D93";
    static final String SOFTWARE_REVISION_CHARACTERISTIC="00002A28-0000-1000-8000-00805F9B34FB";
    static final byte CUSTOM_SERVICE_WRITE_OP_CODE = (byte) 0xC0;
    static final byte CUSTOM_SERVICE_WRITE_OPERATOR = 0x03;
    static final byte CUSTOM_SERVICE_WRITE_OPERAND = 0x01;
    static final byte CUSTOM_SERVICE_WRITE_NULL = 0x00;

    private static byte [] getTime(){
        final ZonedDateTime now = ZonedDateTime.now (ZoneId.systemDefault());
        // 0xc0 0x03 0x01 0x00 {year} {year} {month} {day-of-month} {hour} {minute}
        final ByteBuffer byteBuffer = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN)
                .put(CUSTOM_SERVICE_WRITE_OP_CODE) // 0xC0
                .put(CUSTOM_SERVICE_WRITE_OPERATOR)// 0x03
                .put(CUSTOM_SERVICE_WRITE_OPERAND) // 0x01
                .put(CUSTOM_SERVICE_WRITE_NULL)// 0x00
                .put((byte)now.getYear()) // year
                .put((byte)(now.getYear() >> 8)) // year
                .put((byte)now.getMonthValue()) //month
                .put((byte)now.getDayOfMonth()) // day
                .put((byte)now.getHour()) // hour
                .put((byte)now.getMinute()); // minute
        // All puts are single bytes, so the little-endian order has no effect. The year is written
        // low byte first, then high byte; each other time field is cast to a byte, keeping only its
        // low 8 bits; the time is the phone's local time, without seconds.
        return byteBuffer.array();


    }

    private static Completable setTime (final RxBleConnection rxBleConnection){
        return BluetoothController.findRxCharacteristic(rxBleConnection, UUID.fromString(SOFTWARE_REVISION_CHARACTERISTIC))
                .flatMap(characteristic -> rxBleConnection.readCharacteristic(characteristic))
                .flatMap(firmwareBytes -> {
                    // Only the first three characters are parsed: "1.4.2" gives 1.4 and selects
                    // V1, while "1.5" selects V2. A revision shorter than three characters, or one
                    // that is not numeric, throws here and fails the completable.
                    final Float firmwareVersion = Float.parseFloat(ByteUtil.bytesToString(firmwareBytes).substring(0, 3));
                    //the characteristic the time is written to depends on the firmware version
                    final UUID characteristicUUID = firmwareVersion <= 1.4 ? UUID.fromString(TIME_SYNC_CHARACTERISTIC_WRITE_V1) : UUID.fromString(TIME_SYNC_CHARACTERISTIC_WRITE_V2);
                    return rxBleConnection.writeCharacteristic(characteristicUUID, getTime());
                }).ignoreElement();

    }

    @Override
    Observable<Record> handleConnection (final RxBleConnection rxBleConnection){
        // Records from the base flow are discarded. setTime runs only after that flow completes,
        // and an error from either one ends pairing.
        return super.handleConnection(rxBleConnection)
                .ignoreElements()
                .andThen(setTime(rxBleConnection))
                .andThen(Observable.empty());
    }
}
