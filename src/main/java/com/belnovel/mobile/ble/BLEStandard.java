/*
 * Turns the raw byte payloads of Bluetooth GATT characteristics (blood pressure, glucose,
 * thermometer, heart rate, weight, date and time) into app records, and builds a few byte payloads
 * to write back. Each measurement decoder reads a leading flags byte, then moves a cursor through
 * the array, reading only the optional fields those flags announce. The shared Util class turns
 * little-endian integers and the 16-bit SFLOAT and 32-bit FLOAT medical number formats into
 * BigDecimal, and DateTime reads and writes the 7-byte date field. Decoded objects become
 * Biometrics, Diabetes or Weight records through toRecord, and glucose readings pair a measurement
 * with its context by sequence number.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Diabetes;
import com.belnovel.mobile.record.Unit;
import com.belnovel.mobile.record.Weight;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_FLOAT;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SFLOAT;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT8;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;

/**
 * Groups constants and decoders by service; every UUID string here is kept in its short
 * four-hex-digit form, not the full 128-bit form.
 */
class BLEStandard {
    static class BatteryService {

        static final String UUID = "180F";

        /**
         * Only the battery level characteristic's UUID is kept; no decoder for the level value
         * lives in this class.
         */
        static class Level {
            static final String UUID = "2A19";
        }
    }

    static class BloodPressureService {

        static final String UUID = "1810";

        static class Measurement {

            static final String UUID = "2A35";

            /**
             * After parse these hold mmHg in both unit branches; each stays null when its bytes
             * are absent or parsing stopped early.
             */
            BigDecimal diastolic;
            BigDecimal systolic;
            BigDecimal meanArterialPressure;
            BigDecimal pulseRate;
            Date timestamp;
            /**
             * parse only appends to this list, so decoding twice into the same object leaves both
             * sets of status entries in it.
             */
            final List<Status> status = new ArrayList<>();

            /**
             * Hands the characteristic's current byte array to the byte-array overload.
             */
            static void parse(BluetoothGattCharacteristic src, Measurement dst) {
                parse(src.getValue(), dst);
            }

            /**
             * Layout read: flags byte, three SFLOAT pressures (systolic, diastolic, mean), then
             * the optional timestamp (bit 1), pulse SFLOAT (bit 2), one skipped byte (bit 3) and a
             * status byte (bit 4), in that order, so each optional field's offset depends on the
             * flags before it. A short or null array is caught and logged; fields assigned before
             * the failure keep their new values and the rest keep their old ones.
             */
            static void parse(final byte[] val, Measurement dest) {
                try {

                    int cursor = 0;
                    byte feature = val[cursor++];

                    if ((feature & 0x01) == 0) {
                        // getMmhg
                        dest.systolic = BLEStandard.Util.readBigDecimalFromCharacteristic(val, BluetoothGattCharacteristic.FORMAT_SFLOAT, cursor);
                        // Each SFLOAT takes two bytes, so the cursor moves by two after every
                        // pressure value.
                        cursor = cursor + 2;
                        dest.diastolic = BLEStandard.Util.readBigDecimalFromCharacteristic(val, BluetoothGattCharacteristic.FORMAT_SFLOAT, cursor);
                        cursor = cursor + 2;
                        dest.meanArterialPressure = BLEStandard.Util.readBigDecimalFromCharacteristic(val, BluetoothGattCharacteristic.FORMAT_SFLOAT, cursor);
                        cursor = cursor + 2;
                    } else {
                        // getKpa
                        BigDecimal conversion = new BigDecimal("7.500617");
                        // Bit 0 set means the device sent kPa; multiplying by 7.500617 gives mmHg,
                        // so both branches leave the same unit, e.g. 16.0 kPa becomes 120.009872
                        // mmHg.
                        dest.systolic = BLEStandard.Util.readBigDecimalFromCharacteristic(val, BluetoothGattCharacteristic.FORMAT_SFLOAT, cursor).multiply(conversion);
                        cursor = cursor + 2;
                        dest.diastolic = BLEStandard.Util.readBigDecimalFromCharacteristic(val, BluetoothGattCharacteristic.FORMAT_SFLOAT, cursor).multiply(conversion);
                        cursor = cursor + 2;
                        dest.meanArterialPressure = BLEStandard.Util.readBigDecimalFromCharacteristic(val, BluetoothGattCharacteristic.FORMAT_SFLOAT, cursor).multiply(conversion);
                        cursor = cursor + 2;
                    }

                    // Without a device timestamp the reading gets the phone's current time
                    // instead, so a fully parsed measurement has a non-null timestamp.
                    if ((feature & 0x02) != 0) {
                        dest.timestamp = BLEStandard.DateTime.parse(cursor, val);
                        cursor = cursor + BLEStandard.DateTime.BYTE_SIZE;
                    } else {
                        dest.timestamp = Calendar.getInstance(Locale.getDefault()).getTime();
                    }

                    // When bit 2 is clear pulseRate stays null, which makes isValid return false
                    // for the whole reading.
                    if ((feature & 0x04) != 0) {
                        dest.pulseRate = BLEStandard.Util.readBigDecimalFromCharacteristic(val, BluetoothGattCharacteristic.FORMAT_SFLOAT, cursor);
                        cursor = cursor + 2;
                    }

                    // The one-byte field flagged by bit 3 is stepped over and its value is not
                    // read.
                    if ((feature & 0x08) != 0) {
                        cursor = cursor + 1;
                    }

                    if ((feature & 0x10) != 0) {
                        // Only the low six bits are tested, so sign extension of the byte into an
                        // int does not change the result.
                        int measurementStatus = val[cursor];
                        dest.status.add((measurementStatus & 0x01) == 0 ? Status.NO_MOVEMENT : Status.MOVEMENT);
                        dest.status.add((measurementStatus & 0x02) == 0 ? Status.CUFF_FIT : Status.CUFF_LOOSE);
                        dest.status.add((measurementStatus & 0x04) == 0 ? Status.PULSE_REGULAR : Status.PULSE_IRREGULAR);
                        // pulse rate range is held in bits 3 and 4
                        switch ((measurementStatus & 0x18) >> 3) {
                            // For a status byte of 0x10, (0x10 & 0x18) >> 3 is 2, giving
                            // PULSE_TOO_LOW; the value 3 matches no case, so no pulse range entry
                            // is added and the list gets four entries instead of five.
                            case 0x00:
                                dest.status.add(Status.PULSE_IN_RANGE);
                                break;
                            case 0x01:
                                dest.status.add(Status.PULSE_TOO_HIGH);
                                break;
                            case 0x02:
                                dest.status.add(Status.PULSE_TOO_LOW);
                                break;
                        }
                        dest.status.add((measurementStatus & 0x20) == 0 ? Status.PROPER_POSITION : Status.IMPROPER_POSITION);
                    }
                } catch (IndexOutOfBoundsException | NullPointerException e) {
                    // Parsing stops at the first bad index or null; the caller gets no exception
                    // and only sees incomplete fields.
                    BelnovelLog.e(e);
                }
            }

            /**
             * Systolic must lie strictly between 0 and 300 and diastolic strictly between 0 and
             * 250, so a systolic of exactly 300 fails; mean arterial pressure and timestamp are
             * not checked.
             */
            public boolean isValid() {
                return
                        systolic != null &&
                                diastolic != null &&
                                pulseRate != null &&
                                systolic.compareTo(new BigDecimal("300")) < 0 &&
                                systolic.compareTo(BigDecimal.ZERO) > 0 &&
                                diastolic.compareTo(BigDecimal.ZERO) > 0 &&
                                diastolic.compareTo(new BigDecimal("250")) < 0;
            }

            /**
             * The pulse rate is stored as the resting heart rate; the status list is not copied
             * into the record.
             */
            public Biometrics toRecord(BluetoothPeripheral peripheral) {
                Biometrics record = new Biometrics(peripheral);
                record.setDiastolic(diastolic);
                record.setSystolic(systolic);
                record.setMeanArterialPressure(meanArterialPressure);
                record.setRestingHeartrate(pulseRate);
                record.setTimestamp(timestamp);
                return record;
            }

            /**
             * Each status bit maps to one of a pair of values, while the two-bit pulse range maps
             * to one of three.
             */
            public enum Status {
                NO_MOVEMENT,
                MOVEMENT,
                CUFF_FIT,
                CUFF_LOOSE,
                PULSE_REGULAR,
                PULSE_IRREGULAR,
                PULSE_IN_RANGE,
                PULSE_TOO_HIGH,
                PULSE_TOO_LOW,
                PROPER_POSITION,
                IMPROPER_POSITION;
            }
        }

    }

    static class CurrentTimeService {

        static final String UUID = "1805";

        /**
         * setValue only changes the characteristic's local value; sending it to the device needs a
         * separate GATT write.
         */
        static void setCurrentTime(BluetoothGattCharacteristic toWriteTo) {
            toWriteTo.setValue(getCurrentTime());
        }

        /**
         * Builds a 10-byte payload: the 7 date bytes, a day-of-week byte at index 7, and zeros at
         * 8 and 9.
         */
        static byte[] getCurrentTime() {
            Date now = new Date();
            // Arrays.copyOf pads the 7-byte date to 10 bytes with zeros, which leaves room for the
            // extra fields.
            byte[] time = Arrays.copyOf(BLEStandard.DateTime.get(now), 10);
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(now);
            // Calendar numbers Sunday 1 to Saturday 7; (d + 5) % 7 + 1 maps Monday (2) to 1 and
            // Sunday (1) to 7, a Monday-first 1-to-7 scale.
            time[7] = (byte) ((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
            return time;
        }

        static class CurrentTime {
            static final String UUID = "2A2B";
        }
    }

    static final class DateTime {

        static final String UUID = "2A08";
        /**
         * Matches the length of the array get returns; decoders advance their cursor by this after
         * each date field.
         */
        static final int BYTE_SIZE = 7;

        static void set(Date date, BluetoothGattCharacteristic c) {
            byte[] time = get(date);

            if (time != null) {
                c.setValue(time);
            }
        }

        /**
         * A null date encodes the current time, since a fresh Calendar already holds now. Calendar
         * months start at 0, hence the +1, and the year goes out as two bytes, low byte first.
         */
        static byte[] get(@Nullable Date date) {
            Calendar cal = Calendar.getInstance(Locale.getDefault());

            if (date != null) {
                cal.setTime(date);
            }

            return new byte[]{
                    (byte) (cal.get(Calendar.YEAR) & 0xFF),
                    (byte) ((cal.get(Calendar.YEAR) & 0xFF00) >> 8),
                    (byte) (cal.get(Calendar.MONTH) + 1),
                    (byte) cal.get(Calendar.DAY_OF_MONTH),
                    (byte) cal.get(Calendar.HOUR_OF_DAY),
                    (byte) cal.get(Calendar.MINUTE),
                    (byte) cal.get(Calendar.SECOND)};
        }

        @NonNull
        static Date parse(int start, BluetoothGattCharacteristic c) {
            return parse(start, c.getValue());
        }

        /**
         * Falls back to the current time when parseOrNull finds an all-zero field or runs out of
         * bytes, so callers get a non-null Date.
         */
        @NonNull
        static Date parse(int start, byte[] bytes) {
            Date date = parseOrNull(start, bytes);
            if (date != null) {
                return date;
            }

            return Calendar.getInstance(Locale.getDefault()).getTime();
        }

        /**
         * Returns null when all seven bytes are zero; at the first non-zero byte it builds the
         * date from all seven bytes at once. A month byte of 0 is clamped to January, and an index
         * error or null array is logged and gives null.
         */
        @Nullable
        static Date parseOrNull(int start, byte[] bytes) {

            // we need not waste time processing null bytes
            for (int i = 0; i < BYTE_SIZE; i++) {
                try {
                    if (bytes[start + i] != 0x00) {
                        Calendar cal = Calendar.getInstance(Locale.getDefault());
                        // The year is high byte times 256 plus low byte, the reverse of the order
                        // get writes.
                        cal.set((bytes[start + 1] & 0xFF) * 256 + (bytes[start] & 0xFF),
                                Math.max(((bytes[start + 2] & 0xFF) - 1), 0),
                                (bytes[start + 3] & 0xFF),
                                (bytes[start + 4] & 0xFF),
                                (bytes[start + 5] & 0xFF),
                                (bytes[start + 6] & 0xFF));

                        // getInstance starts with the current milliseconds, which would otherwise
                        // leak into the decoded time.
                        cal.set(Calendar.MILLISECOND, 0);

                        return cal.getTime();
                    }
                } catch (IndexOutOfBoundsException | NullPointerException e) {
                    BelnovelLog.e(e);
                    return null;
                }
            }

            return null;
        }
    }

    static class DeviceInformationService {

        static final String UUID = "180A";

        /**
         * Short UUIDs of the device information characteristics; no decoders for them live in this
         * class.
         */
        static class Characteristics {

            static final String MANUFACTURER_NAME = "2A29";
            static final String MODEL_NUMBER = "2A24";
            static final String SERIAL_NUMBER = "2A25";
            static final String HARDWARE_REVISION = "2A27";
            static final String FIRMWARE_REVISION = "2A26";
            static final String SOFTWARE_REVISION = "2A28";
            static final String SYSTEM_ID = "2A23";
            static final String IEEE_REGULATORY_CERTIFICATION_DATA_LIST = "2A2A";
            static final String PNP_ID = "2A50";
        }
    }

    static class Glucose {

        /**
         * Flips the natural order, so sorting with it puts the highest sequence number first.
         */
        static class GlucoseReadingComparator implements Comparator<GlucoseReading> {

            @Override
            public int compare(GlucoseReading lhs, GlucoseReading rhs) {
                return rhs.compareTo(lhs);
            }
        }

        static class GlucoseReading implements Comparable<GlucoseReading> {

            final int sequenceNumber;
            Measurement measurement;
            MeasurementContext context;

            @Override
            public int compareTo(@NonNull GlucoseReading another) {
                // Sequence numbers come from a 16-bit unsigned field or the -1 default, so the
                // subtraction stays far from int overflow.
                return this.sequenceNumber - another.sequenceNumber;
            }

            /**
             * The measurement must be non-null, because its sequence number is read here.
             */
            GlucoseReading(Measurement measurement, MeasurementContext context) {
                this.measurement = measurement;
                this.sequenceNumber = measurement.sequenceNumber;
                this.context = context;
            }

            /**
             * Infinite glucose values pass, while NaN and zero fail. A context is needed only when
             * the measurement's flags announced one, and then its sequence number must match the
             * measurement's.
             */
            boolean isValid() {
                return measurement != null &&
                        measurement.glucose != null &&
                        !measurement.glucose.isNaN() &&
                        measurement.glucose != 0 &&
                        // if no context is present, assume, given the previous condition
                        // that this is valid
                        (measurement.skipContext || (context != null && measurement.sequenceNumber == context.sequenceNumber));
            }

            @SuppressWarnings("WeakerAccess")
            Diabetes toRecord(BluetoothPeripheral peripheral) {
                Diabetes record = new Diabetes(peripheral);
                // Infinities become plus or minus Float.MAX_VALUE written out with %f, and NaN
                // becomes zero.
                if (measurement.glucose == Float.POSITIVE_INFINITY) {
                    record.setBloodGlucose(new BigDecimal(String.format(Locale.US, "%f", Float.MAX_VALUE)));
                } else if (measurement.glucose == Float.NEGATIVE_INFINITY) {
                    record.setBloodGlucose(new BigDecimal(String.format(Locale.US, "%f", Float.MAX_VALUE)).negate());
                } else if (measurement.glucose.isNaN()) {
                    record.setBloodGlucose(BigDecimal.ZERO);
                } else {
                    // Going through Float.toString keeps the short decimal form, so 0.0012f
                    // becomes 0.0012 and not its long binary expansion.
                    record.setBloodGlucoseWithUnit(new BigDecimal(measurement.glucose.toString()), measurement.unit);
                }

                record.setTimestamp(this.measurement.date);

                // populate the context if we have it, and it's good
                if (!measurement.skipContext && context != null) {
                    // A NONE event is left unset, while the meal relationship is copied even when
                    // it is NONE.
                    if (context.event != Diabetes.Event.NONE) {
                        record.setEvent(context.event);
                    }

                    record.setMealRelationship(context.mealRelationship);
                }

                // outOfRange stays null when the sensor status flag was clear, and then no
                // out-of-range value is set.
                if (measurement.outOfRange != null && measurement.outOfRange != Diabetes.OutOfRange.IN_RANGE) {
                    record.setOutOfRange(measurement.outOfRange);
                }

                return record;
            }

        }

        /**
         * Holds one decoded glucose measurement; unit and glucose stay null when the concentration
         * flag is clear.
         */
        static class Measurement {

            static final String UUID = "2A18";

            int sequenceNumber;
            Date date;
            boolean skipContext;
            Float glucose;
            Unit.Glucose unit;
            Diabetes.OutOfRange outOfRange;

            static void parse(BluetoothGattCharacteristic src, Measurement dst) {
                parse(src.getValue(), dst);
            }

            /**
             * Layout read: flags, a 16-bit sequence number, a 7-byte base time, then optional
             * fields for bits 0 (time offset), 1 (concentration plus one byte) and 3 (sensor
             * status); bit 2 picks the unit and bit 4 says a context record follows.
             */
            static void parse(final byte[] val, Measurement dest) {
                try {

                    int cursor = 0;
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    byte feature = val[cursor];
                    cursor++;

                    // -- Sequence Number --
                    dest.sequenceNumber = (int) BLEStandard.Util.readBigDecimalFromCharacteristic(val, FORMAT_UINT16, cursor).longValue();

                    // The sequence number is two bytes, so the base time starts at index 3.
                    cursor = cursor + 2;

                    // -- Date --
                    dest.date = BLEStandard.DateTime.parse(cursor, val);

                    cursor = cursor + BLEStandard.DateTime.BYTE_SIZE;

                    // -- time offset --
                    if ((feature & (1 << 0)) != 0) {
                        // The offset is a signed count of minutes; 120 adds 7,200,000 ms. Even
                        // 32768 minutes times 60,000 stays below the int limit.
                        int timeOffset = (int) BLEStandard.Util.readBigDecimalFromCharacteristic(val, FORMAT_SINT16, cursor).longValue();
                        dest.date.setTime(dest.date.getTime() + (timeOffset * 60 * 1000));
                        cursor = cursor + 2;
                    }

                    // -- glucose --
                    if ((feature & (1 << 1)) != 0) {
                        // Bit 2 clear selects KGL, set selects MOLL.
                        if ((feature & (1 << 2)) == 0) {
                            dest.unit = Unit.Glucose.KGL;
                        } else {
                            dest.unit = Unit.Glucose.MOLL;
                        }
                        // Decodes the SFLOAT into a float; reserved SFLOAT codes come back as
                        // infinity or NaN, which GlucoseReading checks for.
                        dest.glucose = BLEStandard.Util.bytesToFloat(val[cursor], val[cursor + 1]);
                        cursor = cursor + 2;
                        // Skips the one-byte field that follows the concentration; its value is
                        // not read.
                        cursor = cursor + 1;
                    }

                    // -- out of range flags --
                    if ((feature & (1 << 3)) != 0) {
                        // Only the first status byte is read, and bit 5 (HIGH) wins over bit 6
                        // (LOW) when both are set.
                        byte sensorStatus = val[cursor];
                        if ((sensorStatus & (1 << 5)) != 0) {
                            dest.outOfRange = Diabetes.OutOfRange.HIGH;
                        } else if ((sensorStatus & (1 << 6)) != 0) {
                            dest.outOfRange = Diabetes.OutOfRange.LOW;
                        } else {
                            dest.outOfRange = Diabetes.OutOfRange.IN_RANGE;
                        }
                    }

                    // This is set last, so if parsing fails earlier it keeps its old value (false
                    // for a new object), and isValid then demands a matching context.
                    dest.skipContext = ((feature & (1 << 4)) == 0);

                } catch (IndexOutOfBoundsException | NullPointerException e) {
                    BelnovelLog.e(e);
                }
            }

            /**
             * Reads just bytes 1 and 2 without a full parse. On a short array the reader returns
             * null, longValue throws, and the catch gives -1.
             */
            static int parseSequenceNumber(byte[] val) {
                try {
                    return (int) BLEStandard.Util.readBigDecimalFromCharacteristic(val, FORMAT_UINT16, 1).longValue();
                } catch (Exception e) {
                    BelnovelLog.e(e);
                }

                return -1;
            }
        }

        /**
         * Holds the fields of one glucose measurement context; sequenceNumber -1 means none was
         * decoded, so it cannot match any measurement.
         */
        @SuppressWarnings("WeakerAccess")
        static final class MeasurementContext {

            static final String UUID = "2A34";

            @SuppressWarnings("FieldCanBeLocal")
            int sequenceNumber = -1;
            Diabetes.MealRelationship mealRelationship = Diabetes.MealRelationship.NONE;
            Diabetes.Event event = Diabetes.Event.NONE;
            Diabetes.OutOfRange outOfRange = Diabetes.OutOfRange.IN_RANGE;

            static void parse(BluetoothGattCharacteristic src, MeasurementContext dst) {
                parse(src.getValue(), dst);
            }

            /**
             * Reads flags and a sequence number, steps over one byte for bit 7 and three bytes for
             * bit 0, then reads the meal byte at bit 1. Bits 3 and 4 set the event from the flags
             * alone, with no bytes read.
             */
            static void parse(final byte[] val, MeasurementContext dest) {
                try {

                    int cursor = 0;
                    byte feature = val[cursor];
                    cursor++;

                    dest.sequenceNumber = (int) BLEStandard.Util.readBigDecimalFromCharacteristic(val, FORMAT_UINT16, cursor).longValue();

                    cursor = cursor + 2;

                    if ((feature & (1 << 7)) != 0) {
                        // this value is skipped
                        cursor++;
                    }

                    if ((feature & (1 << 0)) != 0) {
                        // these values are skipped
                        cursor = cursor + 3;
                    }

                    if ((feature & (1 << 1)) != 0) {
                        int mealRelationship = val[cursor];
                        // Any meal byte outside 1 to 4, including negative values, gives NONE.
                        switch (mealRelationship) {
                            case 0x01:
                                dest.mealRelationship = Diabetes.MealRelationship.BEFORE;
                                break;
                            case 0x02:
                                dest.mealRelationship = Diabetes.MealRelationship.AFTER;
                                break;
                            case 0x03:
                                dest.mealRelationship = Diabetes.MealRelationship.FASTING;
                                break;
                            case 0x04:
                                dest.mealRelationship = Diabetes.MealRelationship.RANDOM;
                                break;
                            case 0x00:
                            default:
                                dest.mealRelationship = Diabetes.MealRelationship.NONE;
                                break;
                        }
                    }

                    if ((feature & (1 << 3)) != 0) {
                        dest.event = Diabetes.Event.EXERCISE;
                    }

                    if ((feature & (1 << 4)) != 0) {
                        // Checked after exercise, so MEDICATION wins when both bits are set.
                        dest.event = Diabetes.Event.MEDICATION;
                    }

                } catch (IndexOutOfBoundsException | NullPointerException e) {
                    BelnovelLog.e(e);
                }
            }

        }

        /**
         * Builds Record Access Control Point commands: opcode, operator, and for filtered requests
         * a filter-type byte then 16-bit sequence numbers, low byte first.
         */
        @SuppressWarnings("WeakerAccess")
        static class RecordAccessControlPoint {

            static final String UUID = "2A52";

            static final class OpCode {

                static final byte REPORT_STORED_RECORDS = 1;
                static final byte DELETE_STORED_RECORDS = 2;
                static final byte ABORT_OPERATION = 3;
                static final byte REPORT_NUMBER_OF_STORED_RECORDS = 4;
                static final byte NUMBER_OF_STORED_RECORDS_RESPONSE = 5;
                static final byte RESPONSE_CODE = 6;

            }

            static final class Operator {

                static final byte NULL = 0;
                static final byte ALL_RECORDS = 1;
                static final byte LESS_THAN_OR_EQUAL_TO = 2;
                static final byte GREATER_THAN_OR_EQUAL_TO = 3;
                static final byte INCLUSIVE_RANGE = 4;
                static final byte FIRST_RECORD = 5;
                static final byte LAST_RECORD = 6;

            }

            static final class Operand {

                static final byte NA = 0;
                static final byte FILTER_PARAMETERS_1 = 1;
                static final byte FILTER_PARAMETERS_2 = 2;
                static final byte NOT_INCLUDED = 3;
                static final byte FILTER_PARAMETERS_3 = 4;
                static final byte NUMBER_OF_RECORDS = 5;
                static final byte REQUEST_OP_CODE = 6;
            }

            /**
             * A two-byte request for the count of all stored records.
             */
            static byte[] getNumberOfStoredRecords() {
                return new byte[]{
                        OpCode.REPORT_NUMBER_OF_STORED_RECORDS,
                        Operator.ALL_RECORDS
                };
            }

            /**
             * Asks the device to report only its last stored record.
             */
            static byte[] getLatestRecordCommand() {
                return new byte[]{
                        OpCode.REPORT_STORED_RECORDS,
                        Operator.LAST_RECORD
                };
            }

            /**
             * A sequence number of 300 (0x012C) becomes bytes 0x2C then 0x01; bits above 16 are
             * dropped by the byte casts.
             */
            static byte[] getRecordsGreaterThanOrEqualCommand(int lastSequenceNumber) {
                return new byte[]{
                        OpCode.REPORT_STORED_RECORDS,
                        Operator.GREATER_THAN_OR_EQUAL_TO,
                        Operand.FILTER_PARAMETERS_1,
                        (byte) (lastSequenceNumber & 0xFF),
                        (byte) (lastSequenceNumber >> 8)
                };
            }

            /**
             * Same layout as the greater-than command, with the opposite operator.
             */
            static byte[] getRecordsLessThanOrEqualCommand(int lastSequenceNumber) {
                return new byte[]{
                        OpCode.REPORT_STORED_RECORDS,
                        Operator.LESS_THAN_OR_EQUAL_TO,
                        Operand.FILTER_PARAMETERS_1,
                        (byte) (lastSequenceNumber & 0xFF),
                        (byte) (lastSequenceNumber >> 8)
                };
            }

            /**
             * Lower bound first, then upper bound, each as two little-endian bytes.
             */
            static byte[] getRecordsInRangeCommand(int lessValue, int moreValue) {
                return new byte[]{
                        OpCode.REPORT_STORED_RECORDS,
                        Operator.INCLUSIVE_RANGE,
                        Operand.FILTER_PARAMETERS_1,
                        (byte) (lessValue & 0xFF),
                        (byte) (lessValue >> 8),
                        (byte) (moreValue & 0xFF),
                        (byte) (moreValue >> 8)
                };
            }
        }
    }

    static final class HealthThermometer {

        /**
         * Numeric sensor-location codes; Measurement keeps the raw byte and does not map it to
         * these names.
         */
        interface HealthThermometerTypes {

            int TYPE_ARMPIT = 1;
            int TYPE_BODY = 2;
            int TYPE_EAR = 3;
            int TYPE_FINGER = 4;
            int TYPE_GASTRO_INTESTINAL_TRACT = 5;
            int TYPE_MOUTH = 6;
            int TYPE_RECTUM = 7;
            int TYPE_TOE = 8;
            int TYPE_TYMPANUM = 9;
        }

        static final String UUID = "1809";

        /**
         * Private so the holder class cannot be created.
         */
        private HealthThermometer() {
        }

        static class Measurement {

            static final String UUID = "2A1C";

            final Unit.Temperature temperatureUnit;
            final BigDecimal temperature;
            Date timestamp;
            int flags;
            int thermometerType;

            /**
             * Layout read: flags, a 4-byte FLOAT temperature, an optional 7-byte timestamp (bit 1)
             * and an optional type byte (bit 2). Nothing is caught here, so a short array throws
             * to the caller.
             */
            Measurement(@NonNull byte[] value) {
                int offset = 0;
                this.flags = value[offset++];
                this.temperatureUnit = (flags & 0x01) == 0 ? Unit.Temperature.Celsius : Unit.Temperature.Fahrenheit;
                boolean hasTimestamp = (flags & 0x02) != 0;
                boolean hasType = (flags & 0x04) != 0;
                // FLOAT mantissa 3665 with exponent -2 gives 36.65, which the final one-decimal
                // rounding turns into 36.7.
                temperature = BLEStandard.Util.readBigDecimalFromCharacteristic(value, FORMAT_FLOAT, offset).setScale(2, RoundingMode.HALF_UP).setScale(1, RoundingMode.HALF_UP);
                offset += 4;

                if (hasTimestamp) {
                    int length = DateTime.BYTE_SIZE;
                    // An all-zero timestamp leaves the field null, and toRecord then sets no
                    // timestamp.
                    timestamp = DateTime.parseOrNull(offset, value);
                    offset += length;
                }

                if (hasType) {
                    // The type byte is signed, so values from 0x80 up become negative.
                    thermometerType = value[offset];
                }
            }

            Biometrics toRecord(BluetoothPeripheral peripheral) {
                Biometrics record = new Biometrics(peripheral);
                record.setTemperatureWithUnit(this.temperature, this.temperatureUnit);
                if (this.timestamp != null) {
                    record.setTimestamp(this.timestamp);
                }
                // A type of zero, meaning no type byte, or a negative type is left out of the
                // extras.
                if (thermometerType > 0) {
                    record.getExtras().put("Thermometer Type", thermometerType);
                }
                return record;
            }

        }
    }

    static class HeartRateService {

        static final String UUID = "180D";

        static class Measurement {
            static final String UUID = "2A37";

            /**
             * Bit 0 of the flags picks an 8-bit or 16-bit unsigned rate at index 1. An empty or
             * short array, or any other failure, gives zero.
             */
            @NonNull
            static BigDecimal parse(final byte[] value) {
                try {
                    int cursor = 0;
                    int flags = value[cursor];
                    if ((flags & 0x01) == 0) {
                        // 8-bit
                        cursor += 1;
                        BigDecimal heartRate = BLEStandard.Util.readBigDecimalFromCharacteristic(value, FORMAT_UINT8, cursor);
                        if (heartRate != null) {
                            return heartRate;
                        }
                    } else {
                        // 16-bit
                        cursor += 1;
                        BigDecimal heartRate = BLEStandard.Util.readBigDecimalFromCharacteristic(value, FORMAT_UINT16, cursor);
                        if (heartRate != null) {
                            return heartRate;
                        }
                    }
                } catch (Exception e) {
                    BelnovelLog.e(e);
                }

                return BigDecimal.ZERO;
            }
        }
    }

    static class Descriptors {

        static class ClientCharacteristicConfiguration {
            public static final String UUID = "2902";
        }
    }

    static class WeightService {

        static String UUID = "181D";

        static class Measurement {

            static String UUID = "2A9D";

            /**
             * Holds the raw 16-bit count until toRecord scales it in place.
             */
            BigDecimal weight;
            Unit.Weight unit;

            boolean hasDate = false;
            Date date;

            boolean hasUserId = false;
            BigDecimal userId;

            boolean hasHeight = false;
            // multiplied by 10
            BigDecimal bmi;
            // heightUnit multiplied by 10
            BigDecimal height;

            /**
             * Reads flags, a 16-bit weight at index 1, then the optional date, user id, and BMI
             * with height, in that order. After the user id the offset moves by one byte. A short
             * array for a 16-bit field gives a null field, not an exception, since the reader
             * returns null.
             */
            static Measurement parse(byte[] value) {
                Measurement measurement = new Measurement();

                int offset = 0;

                byte flags = value[offset++];
                if ((flags & 0x01) == 0) {
                    measurement.unit = Unit.Weight.Kilograms;
                } else {
                    measurement.unit = Unit.Weight.Pounds;
                }

                measurement.hasDate = (flags & 0x02) > 0;
                measurement.hasUserId = (flags & 0x04) > 0;
                measurement.hasHeight = (flags & 0x08) > 0;

                measurement.weight = BLEStandard.Util.readBigDecimalFromCharacteristic(value, FORMAT_UINT16, offset);
                offset += 2;

                if (measurement.hasDate) {
                    measurement.date = BLEStandard.DateTime.parse(offset, value);
                    offset += BLEStandard.DateTime.BYTE_SIZE;
                }

                if (measurement.hasUserId) {
                    measurement.userId = BLEStandard.Util.readBigDecimalFromCharacteristic(value, FORMAT_UINT16, offset++);
                }

                if (measurement.hasHeight) {
                    measurement.bmi = BLEStandard.Util.readBigDecimalFromCharacteristic(value, FORMAT_UINT16, offset++);
                    offset++;
                    measurement.height = BLEStandard.Util.readBigDecimalFromCharacteristic(value, FORMAT_UINT16, offset);
                }

                return measurement;
            }

            /**
             * Overwrites this.weight with the scaled value, so the field holds the raw count only
             * before the first call.
             */
            Weight toRecord(BluetoothPeripheral peripheral) {
                Weight record = new Weight(peripheral);
                if (unit == Unit.Weight.Kilograms) {
                    // raw value is in steps of 0.005 kg
                    this.weight = this.weight.multiply(new BigDecimal("5")).movePointLeft(3).stripTrailingZeros();
                } else {
                    // Pound values step by 0.01, so raw 15432 becomes 154.32 lb.
                    this.weight = this.weight.movePointLeft(2).stripTrailingZeros();
                }
                record.setWeightWithUnit(this.weight, unit);


                if (hasDate) {
                    if (this.date != null) {
                        record.setTimestamp(this.date);
                    }
                }

                if (hasHeight) {
                    // Both stored values carry one implied decimal, so a BMI of 225 becomes 22.5.
                    record.setHeight(this.height.movePointLeft(1));

                    record.setBmi(this.bmi.movePointLeft(1));
                }

                return record;
            }

        }

    }

    /**
     * Shared decoders for little-endian integers and the SFLOAT and FLOAT formats, used by the
     * measurement classes above.
     */
    static class Util {

        /**
         * Special codes are stored in little-endian wire order, so a received byte pair can be
         * compared with Arrays.equals; 0x07FE becomes {0xFE, 0x07}.
         */
        final static byte[] SFLOAT_INFINITY = ByteBuffer
                .allocate(2)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 0x07FE).array();
        final static byte[] SFLOAT_NAN = ByteBuffer
                .allocate(2)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 0x07FF).array();
        final static byte[] SFLOAT_NRES = ByteBuffer
                .allocate(2)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 0x0800).array();
        final static byte[] SFLOAT_FUTURE_USE = ByteBuffer
                .allocate(2)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 0x0801).array();
        final static byte[] SFLOAT_NEGATIVE_INFINITY = ByteBuffer
                .allocate(2)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 0x0802).array();

        /**
         * FLOAT uses a 24-bit signed mantissa and an 8-bit signed exponent.
         */
        private final static int FLOAT_MANTISSA_BITS = 24;


        /**
         * In these 4-byte codes the exponent byte is last and is zero.
         */
        private final static byte[] FLOAT_INFINITY = ByteBuffer
                .allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x007FFFFE).array();
        private final static byte[] FLOAT_NAN = ByteBuffer
                .allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x007FFFFF).array();
        private final static byte[] FLOAT_NRES = ByteBuffer
                .allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x00800000).array();
        private final static byte[] FLOAT_FUTURE_USE = ByteBuffer
                .allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x00800001).array();
        private final static byte[] FLOAT_NEGATIVE_INFINITY = ByteBuffer
                .allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x00800002).array();


        /**
         * SFLOAT splits 16 bits into a 12-bit signed mantissa and a 4-bit signed exponent.
         */
        private final static int SFLOAT_MANTISSA_BITS = 12;
        private final static int SFLOAT_EXPONENT_BITS = 4;


        /**
         * b1 is the low byte. For b1 = 0x72 and b2 = 0xF0 the mantissa is 0x072 = 114 and the
         * nibble 0xF is exponent -1, giving 11.4.
         */
        static float bytesToFloat(byte b1, byte b2) {
            if (Arrays.equals(SFLOAT_INFINITY, new byte[]{b1, b2})) {
                return Float.POSITIVE_INFINITY;
            }

            if (Arrays.equals(SFLOAT_NEGATIVE_INFINITY, new byte[]{b1, b2})) {
                return Float.NEGATIVE_INFINITY;
            }

            if (Arrays.equals(SFLOAT_NAN, new byte[]{b1, b2}) ||
                    Arrays.equals(SFLOAT_NRES, new byte[]{b1, b2}) ||
                    Arrays.equals(SFLOAT_FUTURE_USE, new byte[]{b1, b2})) {
                return Float.NaN;
            }

            final int mantissa = unsignedToSigned(
                    unsignedByteToInt(b1)
                            + ((unsignedByteToInt(b2) & 0x0F) << 8), SFLOAT_MANTISSA_BITS);
            final int exponent = unsignedToSigned(unsignedByteToInt(b2) >> 4, SFLOAT_EXPONENT_BITS);
            return (float) (mantissa * Math.pow(10, exponent));
        }

        /**
         * The exponent is already a signed Java byte, so only the mantissa needs sign handling;
         * 0x000E51 with exponent 0xFE gives 3665 × 10^-2 = 36.65.
         */
        static float bytesToFloat(byte b1, byte b2, byte b3, byte exponent) {
            if (Arrays.equals(FLOAT_INFINITY, new byte[]{b1, b2, b3, exponent})) {
                return Float.POSITIVE_INFINITY;
            }

            if (Arrays.equals(FLOAT_NEGATIVE_INFINITY, new byte[]{b1, b2, b3, exponent})) {
                return Float.NEGATIVE_INFINITY;
            }

            if (Arrays.equals(FLOAT_NAN, new byte[]{b1, b2, b3, exponent}) ||
                    Arrays.equals(FLOAT_NRES, new byte[]{b1, b2, b3, exponent}) ||
                    Arrays.equals(FLOAT_FUTURE_USE, new byte[]{b1, b2, b3, exponent})) {
                return Float.NaN;
            }

            final int mantissa = unsignedToSigned(
                    unsignedByteToInt(b1)
                            + ((unsignedByteToInt(b2)) << 8)
                            + ((unsignedByteToInt(b3)) << 16),
                    FLOAT_MANTISSA_BITS);

            return (float) (mantissa * Math.pow(10, exponent));
        }

        /**
         * Unlike the float version, NaN and the other reserved codes give zero here, and infinity
         * gives Float.MAX_VALUE as a decimal. movePointRight keeps the result exact, so 114 with
         * exponent -1 is exactly 11.4.
         */
        static BigDecimal bytesToBigDecimal(byte b1, byte b2) {
            if (Arrays.equals(SFLOAT_INFINITY, new byte[]{b1, b2})) {
                return new BigDecimal(String.format(Locale.US, "%f", Float.MAX_VALUE));
            }

            if (Arrays.equals(SFLOAT_NEGATIVE_INFINITY, new byte[]{b1, b2})) {
                return new BigDecimal(String.format(Locale.US, "%f", Float.MAX_VALUE)).negate();
            }

            if (Arrays.equals(SFLOAT_NAN, new byte[]{b1, b2}) ||
                    Arrays.equals(SFLOAT_NRES, new byte[]{b1, b2}) ||
                    Arrays.equals(SFLOAT_FUTURE_USE, new byte[]{b1, b2})) {
                return BigDecimal.ZERO;
            }

            int mantissa = unsignedToSigned(
                    unsignedByteToInt(b1)
                            + ((unsignedByteToInt(b2) & 0x0F) << 8), SFLOAT_MANTISSA_BITS);
            int exponent = unsignedToSigned(unsignedByteToInt(b2) >> 4, SFLOAT_EXPONENT_BITS);

            return new BigDecimal(mantissa).movePointRight(exponent);
        }

        static BigDecimal bytesToBigDecimal(byte b1, byte b2, byte b3, byte exponent) {
            if (Arrays.equals(FLOAT_INFINITY, new byte[]{b1, b2, b3, exponent})) {
                return new BigDecimal(String.format(Locale.US, "%f", Float.MAX_VALUE));
            }

            if (Arrays.equals(FLOAT_NEGATIVE_INFINITY, new byte[]{b1, b2, b3, exponent})) {
                return new BigDecimal(String.format(Locale.US, "%f", Float.MAX_VALUE)).negate();
            }

            if (Arrays.equals(FLOAT_NAN, new byte[]{b1, b2, b3, exponent}) ||
                    Arrays.equals(FLOAT_NRES, new byte[]{b1, b2, b3, exponent}) ||
                    Arrays.equals(FLOAT_FUTURE_USE, new byte[]{b1, b2, b3, exponent})) {
                return BigDecimal.ZERO;
            }

            final int mantissa = unsignedToSigned(
                    unsignedByteToInt(b1)
                            + ((unsignedByteToInt(b2)) << 8)
                            + ((unsignedByteToInt(b3)) << 16),
                    FLOAT_MANTISSA_BITS);

            return new BigDecimal(mantissa).movePointRight(exponent);
        }

        /**
         * Only the two float formats are handled, and other types give null. There is no length
         * check, so a short array throws an index error.
         */
        private static BigDecimal getBigDecimalValue(int formatType, int offset, byte[] value) {
            switch (formatType) {
                case FORMAT_SFLOAT:
                    return bytesToBigDecimal(value[offset], value[offset + 1]);
                case FORMAT_FLOAT:
                    return bytesToBigDecimal(value[offset], value[offset + 1], value[offset + 2], value[offset + 3]);
            }

            return null;

        }

        /**
         * Returns null when the field would run past the end of the array or the format is not an
         * integer type, so callers must expect null.
         */
        private static Integer getIntValue(int formatType, int offset, byte[] value) {
            if (offset + getTypeLen(formatType) > value.length) return null;
            else {
                switch (formatType) {
                    case FORMAT_UINT8:
                        return unsignedByteToInt(value[offset]);
                    case FORMAT_UINT16:
                        return unsignedBytesToInt(value[offset], value[offset + 1]);
                    case FORMAT_UINT32:
                        return unsignedBytesToInt(value[offset], value[offset + 1], value[offset + 2], value[offset + 3]);
                    case FORMAT_SINT8:
                        return unsignedToSigned(unsignedByteToInt(value[offset]), 8);
                    case FORMAT_SINT16:
                        return unsignedToSigned(unsignedBytesToInt(value[offset], value[offset + 1]), 16);
                    case FORMAT_SINT32:
                        return unsignedToSigned(unsignedBytesToInt(value[offset], value[offset + 1], value[offset + 2], value[offset + 3]), 32);
                }
            }

            return null;
        }

        /**
         * The Android FORMAT constants carry the field's byte length in their low four bits, e.g.
         * 2 for the 16-bit types.
         */
        private static int getTypeLen(int formatType) {
            return formatType & 0xF;
        }

        private static int unsignedByteToInt(byte b) {
            return b & 0xFF;
        }

        /**
         * Little-endian: the first byte is the least significant.
         */
        private static int unsignedBytesToInt(byte b0, byte b1) {
            return unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8);
        }

        private static int unsignedBytesToInt(byte b0, byte b1, byte b2, byte b3) {
            return unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8) +
                    (unsignedByteToInt(b2) << 16) + (unsignedByteToInt(b3) << 24);
        }

        /**
         * Reads the top bit of a size-bit value as the sign. For size 12, 0xFFF gives -(2048 -
         * 2047) = -1 and 0x800 gives -2048.
         */
        private static int unsignedToSigned(int unsigned, int size) {
            if ((unsigned & (1 << size - 1)) != 0) {
                unsigned = -1 * ((1 << size - 1) - (unsigned & ((1 << size - 1) - 1)));
            }
            return unsigned;
        }

        /**
         * Reads without byte swapping.
         */
        static BigDecimal readBigDecimalFromCharacteristic(BluetoothGattCharacteristic c, int formatType, int offset) {
            return readBigDecimalFromCharacteristic(c, formatType, offset, false);
        }

        /**
         * Integer results pass through stripTrailingZeros, so 100 comes back as 1E+2; numeric
         * value and longValue are unchanged, but toString differs. A short array makes the Integer
         * null, unboxing throws, and the catch turns that into null.
         */
        static BigDecimal readBigDecimalFromCharacteristic(byte[] value, int formatType, int offset) {

            try {
                switch (formatType) {
                    case FORMAT_UINT8:
                    case FORMAT_SINT8:
                    case FORMAT_UINT16:
                    case FORMAT_UINT32:
                        return new BigDecimal(getIntValue(formatType, offset, value)).stripTrailingZeros();
                    case FORMAT_SINT16:
                    case FORMAT_SINT32:
                        return new BigDecimal(getIntValue(formatType, offset, value)).stripTrailingZeros();
                    case FORMAT_SFLOAT:
                    case FORMAT_FLOAT:
                        return getBigDecimalValue(formatType, offset, value);
                }

                // unknown format type: return 0
                return new BigDecimal("0").stripTrailingZeros();
            } catch (NullPointerException e) {
                BelnovelLog.e(e);
            }

            return null;
        }

        static BigDecimal readBigDecimalFromCharacteristic(BluetoothGattCharacteristic c, int formatType, int offset, boolean swapBuffer) {
            return readBigDecimalFromCharacteristic(c.getValue(), formatType, offset, swapBuffer);
        }

        /**
         * swapBuffer reverses the field's bytes in place, so the caller's array stays reversed
         * after the call, and a second swapped read of the same field undoes it.
         */
        static BigDecimal readBigDecimalFromCharacteristic(byte[] data, int formatType, int offset, boolean swapBuffer) {

            try {
                if (swapBuffer) {
                    switch (formatType) {
                        case FORMAT_SINT16:
                        case FORMAT_UINT16:
                        case FORMAT_SFLOAT:
                            // Three XORs exchange two bytes without a temporary: 0x12 and 0x34
                            // become 0x26 and 0x12, then 0x34 and 0x12.
                            data[offset] = (byte) (data[offset] ^ data[offset + 1]);
                            data[offset + 1] = (byte) (data[offset] ^ data[offset + 1]);
                            data[offset] = (byte) (data[offset] ^ data[offset + 1]);

                            break;
                        case BluetoothGattCharacteristic.FORMAT_UINT32:
                        case BluetoothGattCharacteristic.FORMAT_SINT32:
                        case BluetoothGattCharacteristic.FORMAT_FLOAT:
                            // Reverses four bytes by swapping the outer pair here and the inner
                            // pair below.
                            data[offset] = (byte) (data[offset] ^ data[offset + 3]);
                            data[offset + 3] = (byte) (data[offset] ^ data[offset + 3]);
                            data[offset] = (byte) (data[offset] ^ data[offset + 3]);

                            data[offset + 1] = (byte) (data[offset + 1] ^ data[offset + 2]);
                            data[offset + 2] = (byte) (data[offset + 1] ^ data[offset + 2]);
                            data[offset + 1] = (byte) (data[offset + 1] ^ data[offset + 2]);

                            break;
                    }

                }

                // After any swap the field is decoded as normal little-endian data.
                return readBigDecimalFromCharacteristic(data, formatType, offset);
            } catch (NullPointerException e) {
                BelnovelLog.e(e);
            }

            return null;
        }
    }
}
