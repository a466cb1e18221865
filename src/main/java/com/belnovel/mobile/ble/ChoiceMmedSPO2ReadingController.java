/*
 * Turns a raw byte payload into a Biometrics record holding SpO2 and resting heart rate, reusing
 * the connection behaviour inherited from RxChoiceMMedReadingController. A parsed record is
 * accepted only when both values are present and above zero.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Record;

import java.math.BigDecimal;
import java.util.Arrays;

class ChoiceMmedSPO2ReadingController extends RxChoiceMMedReadingController {
    ChoiceMmedSPO2ReadingController(RxBleDevice rxBleDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(rxBleDevice, bluetoothPeripheral);
    }

    @Override
    Boolean isValidRecord(Record record) {
        Biometrics biometricsRecord = (Biometrics) record;

        BigDecimal restingHeartrate = biometricsRecord.getRestingHeartrate();
        BigDecimal spo2 = biometricsRecord.getSpo2();
        // compareTo returning 1 means strictly greater, so a zero value fails the check; for
        // example, SpO2 of 97 with a heart rate of 0 gives false.
        return restingHeartrate != null && restingHeartrate.compareTo(BigDecimal.ZERO) == 1 &&
                spo2 != null && spo2.compareTo(BigDecimal.ZERO) == 1;
    }

    @Override
    Record parseRecord(byte[] bytes) {
        BelnovelLog.d("Creating record: " + Arrays.toString(bytes));

        // Both values are single unsigned bytes at fixed offsets: index 3 is SpO2 and index 4 is
        // heart rate, so the payload must reach at least index 4.
        BigDecimal spo2 = BLEStandard.Util.readBigDecimalFromCharacteristic(bytes, BluetoothGattCharacteristic.FORMAT_UINT8, 3);
        BigDecimal restingHeartrate = BLEStandard.Util.readBigDecimalFromCharacteristic(bytes, BluetoothGattCharacteristic.FORMAT_UINT8, 4);

        Biometrics record = new Biometrics(bluetoothPeripheral);
        record.setSpo2(spo2);
        record.setRestingHeartrate(restingHeartrate);

        return record;
    }
}
