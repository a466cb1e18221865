package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.Nullable;

import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Weight;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class which holds necessary data for communicating with all Welch Allyn devices.
 *
 * @hide
 */
class BaseWelchAllynController {

    /**
     * Mutable pairing command byte. This is specific to Welch Allyn devices.
     */
    static final int WELCH_ALLYN_PAIRING_COMMAND_BYTE_OFFSET = 0;
    /**
     * The pairing command occupies byte 0 and the pairing data bytes 1 to 4, giving the 5-byte
     * response length below.
     */
    static final int WELCH_ALLYN_PAIRING_COMMAND_BYTE_LEN = 1;

    /**
     * Array of bytes specifying the pairing data. If the pairing command byte is 0xA0, the pairing
     * data will be a password. If the pairing command byte is 0xA1, the pairing data will be a
     * randomly generated number.
     */
    static final int WELCH_ALLYN_PAIRING_DATA_BYTE_OFFSET = 1;
    static final int WELCH_ALLYN_PAIRING_DATA_BYTE_LEN = 4;

    /**
     * Length of response from a pairing operation. The first byte, as described above, will be the
     * controller operation, and the remaining four bytes will be the data for that operation.
     */
    static final int WELCH_ALLYN_PAIRING_RESPONSE_BYTE_LEN = 5;

    /**
     * Reading byte offsets for shared base Welch Allyn devices.
     */
    static final int WELCH_ALLYN_READING_SYSTOLIC_OFFSET = 1;
    /**
     * Blood pressure layout: systolic is UINT16 at 1, diastolic UINT16 at 3, timestamp UINT32 at 7
     * and heart rate UINT16 at 11, so a packet needs at least 13 bytes. Weight layout: FLOAT at 1
     * and UINT32 timestamp at 5, needing 9 bytes.
     */
    static final int WELCH_ALLYN_READING_DIASTOLIC_OFFSET = 3;
    static final int WELCH_ALLYN_READING_TIMESTAMP_FOR_BP_OFFSET = 7;
    static final int WELCH_ALLYN_READING_HEART_RATE_OFFSET = 11;
    static final int WELCH_ALLYN_READING_WEIGHT_OFFSET = 1;
    static final int WELCH_ALLYN_READING_TIMESTAMP_FOR_WEIGHT_OFFSET = 5;

    /**
     * Constants specifying initial times and intervals for Welch Allyn devices. The time offset
     * baseline is the date when the Welch Allyn devices consider the timer
     * to start; in this case, January 1, 2010. The baseline values are in the formats
     * expected by Java's Calendar class when GregorianCalendar is used.
     */
    static final long    TIME_UNIT_MS_PER_SEC = 1000;
    static final int     WELCH_ALLYN_TIME_OFFSET_BASELINE_YEAR = 2010;
    /**
     * Calendar months are zero-based, so 0 means January.
     */
    static final int     WELCH_ALLYN_TIME_OFFSET_BASELINE_MONTH = 0;
    static final int     WELCH_ALLYN_TIME_OFFSET_BASELINE_DAY = 1;

    /**
     * Command bytes to pair with a Welch Allyn device. See the static constants above.
     */
    static final int WELCH_ALLYN_COMMAND_VERIFY          = 0x20;
    static final int WELCH_ALLYN_COMMAND_DISCONNECT      = 0x22;
    static final int WELCH_ALLYN_COMMAND_SET_DATE_TIME   = 0x02;
    static final int WELCH_ALLYN_COMMAND_PASSWORD        = 0xA0;
    static final int WELCH_ALLYN_COMMAND_RANDOM_NUMBER   = 0xA1;

    /**
     * UUID characteristics used to communicate with a Welch Allyn devices.
     */
    static final UUID WELCH_ALLYN_PAIRING_CHARACTERISTIC_READ =
            UUID.fromString("00008A82-0000-1000-8000-00805F9B34FB");
    static final UUID WELCH_ALLYN_PAIRING_CHARACTERISTIC_WRITE =
            UUID.fromString("00008A81-0000-1000-8000-00805F9B34FB");
    static final UUID WELCH_ALLYN_BATTERY_CHARACTERISTIC =
            UUID.fromString("00008A22-0000-1000-8000-00805F9B34FB");

    static Date getDateFrom2010Offset(BigDecimal secondsSince2010){
        // A timestamp of zero is treated as an unset measurement, and parsing the whole reading
        // fails.
        if(BigDecimal.ZERO.equals(secondsSince2010)) {
            throw new IllegalStateException("tried to convert uninitialized measurement date");
        }
        // GregorianCalendar(year, month, day) uses the device's default time zone, so the baseline
        // is local midnight.
        GregorianCalendar baseCal =
                new GregorianCalendar(WELCH_ALLYN_TIME_OFFSET_BASELINE_YEAR,
                        WELCH_ALLYN_TIME_OFFSET_BASELINE_MONTH,
                        WELCH_ALLYN_TIME_OFFSET_BASELINE_DAY);
        Date baseDate = baseCal.getTime();
        // Fractional seconds are dropped and the multiplication is done in long. For example,
        // 86400 gives one day after the baseline.
        long unixTime = baseDate.getTime() + secondsSince2010.longValue() * TIME_UNIT_MS_PER_SEC;
        return new Date(unixTime);
    }

    /**
     * Retrieves a stored password from the peripheral's session data, if one has been stored
     * successfully.
     * @param peripheral The peripheral whose session data might contain a stored password
     * @param TAG_WELCH_ALLYN_PASSWORD The key of the session data to look in
     * @return The byte array of a password, or null if no password is stored
     */
    @Nullable
    static byte[] getPasswordFromSessionData(BluetoothPeripheral peripheral, String TAG_WELCH_ALLYN_PASSWORD){
        // The session data is looked up by the caller's key, and the password sits under
        // "password". The cast assumes it was stored as a byte[].
        ConcurrentHashMap<String, Object> sessionData = peripheral.getSessionData(TAG_WELCH_ALLYN_PASSWORD);
        if (sessionData != null) {
            Object passwordObj = sessionData.get("password");
            if (passwordObj != null) {
                return (byte[]) passwordObj;
            }
        }
        return null;
    }

    /**
     * Generates a timestamp to send to a Welch Allyn device. It starts with the command byte, and then
     * adds to the current time in seconds since January 1, 2010 (the "timer zero" for Welch Allyn
     * devices).
     * @return A four-byte timestamp, preceded by the command byte.
     */
    static byte[] getTimeOffset(){
        GregorianCalendar baseCal =
                new GregorianCalendar(WELCH_ALLYN_TIME_OFFSET_BASELINE_YEAR,
                        WELCH_ALLYN_TIME_OFFSET_BASELINE_MONTH,
                        WELCH_ALLYN_TIME_OFFSET_BASELINE_DAY);
        Date baseDate = baseCal.getTime();
        Date now = new Date();
        // Integer division truncates to whole seconds before the value is narrowed to int.
        int secondsDiff = (int)((now.getTime() - baseDate.getTime()) / TIME_UNIT_MS_PER_SEC);
        byte[] rawTime = ByteBuffer.allocate(4).putInt(secondsDiff).array();
        // ByteBuffer writes big-endian, so the bytes are reversed to send little-endian. For
        // example, 0x01020304 is sent as {0x02, 0x04, 0x03, 0x02, 0x01}, with the command byte
        // first.
        return new byte[] {
                (byte) WELCH_ALLYN_COMMAND_SET_DATE_TIME,
                rawTime[3],
                rawTime[2],
                rawTime[1],
                rawTime[0]
        };
    }

    /**
     * Parse bytes from blood pressure to create a Biometrics reading for submission.
     * @param peripheral The device that gave us the bytes.
     * @param bytes The blood pressure bytes.
     * @return a Biometrics with the values read from the bytes
     */
    static Biometrics parseBloodPressure(BluetoothPeripheral peripheral, byte[] bytes) {
        Biometrics bpReading = new Biometrics(peripheral);

        // Systolic, diastolic and heart rate are all read as UINT16.
        int format = BluetoothGattCharacteristic.FORMAT_UINT16;
        bpReading.setSystolic(
                BLEStandard.Util.readBigDecimalFromCharacteristic(bytes,
                        format,
                        WELCH_ALLYN_READING_SYSTOLIC_OFFSET));
        bpReading.setDiastolic(
                BLEStandard.Util.readBigDecimalFromCharacteristic(bytes,
                        format,
                        WELCH_ALLYN_READING_DIASTOLIC_OFFSET));
        bpReading.setRestingHeartrate(
                BLEStandard.Util.readBigDecimalFromCharacteristic(bytes,
                        format,
                        WELCH_ALLYN_READING_HEART_RATE_OFFSET));

        // The timestamp is UINT32 seconds since the baseline.
        format = BluetoothGattCharacteristic.FORMAT_UINT32;
        bpReading.setTimestamp(
                getDateFrom2010Offset(BLEStandard.Util.readBigDecimalFromCharacteristic(bytes,
                        format,
                        WELCH_ALLYN_READING_TIMESTAMP_FOR_BP_OFFSET)));
        return bpReading;
    }

    /**
     * Parse bytes from weight scale to create a Weight reading for submission.
     * @param peripheral The device we got the bytes from.
     * @param bytes The weight bytes.
     * @return a Weight with the weight and timestamp read from the bytes
     */
    static Weight parseWeight(BluetoothPeripheral peripheral, byte[] bytes) {
        int format = BluetoothGattCharacteristic.FORMAT_FLOAT;
        BigDecimal kilograms = BLEStandard.Util.readBigDecimalFromCharacteristic(bytes,
                        format,
                        WELCH_ALLYN_READING_WEIGHT_OFFSET, false);

        format = BluetoothGattCharacteristic.FORMAT_UINT32;
        BigDecimal weightTimestamp =
                BLEStandard.Util.readBigDecimalFromCharacteristic(bytes,
                        format,
                        WELCH_ALLYN_READING_TIMESTAMP_FOR_WEIGHT_OFFSET, false);

        Weight weight = new Weight(peripheral);
        weight.setWeight(kilograms);
        // Throws if the timestamp field is zero, so no Weight is returned for an unset reading.
        weight.setTimestamp(getDateFrom2010Offset(weightTimestamp));

        return weight;
    }

}
