/*
 * Reads an oximeter frame holding SpO2 and heart rate. Status bits decide whether a frame is
 * accepted, and values outside the allowed range are rejected. While the device is read,
 * prepareRxDevice keeps a receiver registered for pairing request broadcasts, and that receiver
 * aborts each broadcast it gets. Raw frames pass through isValidBytes, are decoded by parseRecord,
 * and are then checked by isValidRecord.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

import java.math.BigDecimal;

class RxNoninReadingController extends RxBleReadingController {

    RxNoninReadingController(Context context, final RxBleDevice rxDevice, final BluetoothPeripheral bluetoothPeripheral) {
        super(rxDevice, bluetoothPeripheral);
        this.context = context;
        // abortBroadcast stops an ordered broadcast from reaching receivers of lower priority.
        this.noninReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                abortBroadcast();
            }
        };
    }

    private final Context context;
    private final BroadcastReceiver noninReceiver;
    private static final int VALID_DATA_LENGTH = 10;
    private static final int CORRECT_CHECK_MASK = 0x10;
    private static final int SMART_POINT_MASK = 0x04;
    private static final int INVALID_READING_HEART_RATE = 0xFF;
    private static final int VALID_READING_PULSE_OX_MEASUREMENT = 100;
    private static final int READING_DATA_STATUS_OFFSET = 1;

    /**
     * Pairing request broadcasts are aborted while the device is being read.
     */
    @Override
    Observable<Record> prepareRxDevice(final RxBleDevice rxDevice) {

        return super.prepareRxDevice(rxDevice)
                .take(1)
                .doOnSubscribe(disposable -> this.context.registerReceiver(this.noninReceiver, new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST)))
                .doFinally(() -> this.context.unregisterReceiver(this.noninReceiver));
    }

    @Override
    Boolean isValidBytes(byte[] data) {
        boolean validData = false;
        if(data.length >= VALID_DATA_LENGTH){
            // Byte 1 is a status byte, and both bit 0x04 and bit 0x10 must be set. For example,
            // 0x14 passes and 0x04 fails. Frames shorter than 10 bytes are rejected before any
            // indexing.
            if(((data[READING_DATA_STATUS_OFFSET] & SMART_POINT_MASK) == SMART_POINT_MASK)
                    && ((data[READING_DATA_STATUS_OFFSET] & CORRECT_CHECK_MASK) == CORRECT_CHECK_MASK ))
            {
                validData = true;
            }
        }
        return validData;
    }

    @Override
    Boolean isValidRecord (final Record record){
        if(record instanceof Biometrics){
            final Biometrics biometrics = (Biometrics)record;
            // SpO2 must be present and at most 100, and heart rate below 0xFF. Any record that
            // is not Biometrics is rejected.
            return ((biometrics.getSpo2() != null)
                    && ((biometrics.getSpo2().intValue() <= VALID_READING_PULSE_OX_MEASUREMENT) && (biometrics.getRestingHeartrate() .intValue()< INVALID_READING_HEART_RATE)));
        }
        return false;

    }


    @Override
    Record parseRecord(byte[] data) {
        //spo2 values come as a uint8
        final BigDecimal spo2 = BLEStandard.Util.readBigDecimalFromCharacteristic(data, BluetoothGattCharacteristic.FORMAT_UINT8, 7);
        // Heart rate is an unsigned byte at offset 9, the last byte of the 10-byte minimum checked
        // earlier.
        final BigDecimal heartRate = BLEStandard.Util.readBigDecimalFromCharacteristic(data, BluetoothGattCharacteristic.FORMAT_UINT8, 9);
        final Biometrics record = new Biometrics(this.bluetoothPeripheral);
        record.setSpo2(spo2);
        record.setRestingHeartrate(heartRate);
        return record;
    }


}
