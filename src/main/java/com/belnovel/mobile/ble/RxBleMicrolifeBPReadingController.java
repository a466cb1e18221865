/*
 * Reads stored blood pressure readings from the device in one exchange and turns each valid one
 * into a Biometrics record. handleConnection calls getNewRecordsAndSyncTime, which frames a
 * command carrying the phone's local time with generateCommand and sends it through sendCommand.
 * sendCommand gathers every notified packet until two seconds pass with none; the packets are then
 * flattened and cut into 7-byte readings by parseMeasurements. A per-device anchor kept by
 * BLESharedPrefsManager under the MAC address tells the parser how many readings to skip, and it
 * is overwritten with the device's history count after each successful read.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

class RxBleMicrolifeBPReadingController extends RxBleReadingController {

    static final UUID ACK_CHAR_UUID = CompatBluetoothUuid.getUUIDfrom16BitCode("FFF2");
    static final UUID COMMAND_WRITE_UUID = CompatBluetoothUuid.getUUIDfrom16BitCode("FFF2");

    static final byte COMMAND_GET_RECORDS_SYNC_TIME = (byte) 0;
    static final byte COMMAND_CLEAR_RECORDS = (byte) 3;
    static final byte COMMAND_DISCONNECT = (byte) 4;
    static final byte COMMAND_READ_USER = (byte) 5;
    static final byte COMMAND_WRITE_USER = (byte) 6;

    RxBleMicrolifeBPReadingController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }


    /**
     * One 7-byte reading: bytes 0 to 2 are systolic, diastolic and pulse as unsigned values, and
     * bytes 3 to 6 pack the date, the time and two flags. A date that LocalDateTime rejects leaves
     * localDateTime null and valid false, and handleConnection drops such readings before
     * localDateTime is used.
     */
    static class MeasurementData {

        final     int           systolic;
        final     int           diastolic;
        final     int           pulse;
        LocalDateTime localDateTime;
        boolean       valid = true;
        boolean       mam;
        boolean       arr;

        MeasurementData(byte[] data) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            systolic = buffer.get() & 0xff;
            diastolic = buffer.get() & 0xff;
            pulse = buffer.get() & 0xff;

            // Month has four bits: the low two come from the top bits of byte 3 and the high two
            // from the top bits of byte 4. For example, byte 3 = 0x4F and byte 4 = 0x8A give month
            // 1 | 2<<2 = 9, day 0x0F = 15 and hour 0x0A = 10.
            int month = ((data[3] >> 6) & 0x3) | ((data[4] >> 6) & 0x3) << 0x2;
            int day = data[3] & 0x1f;
            int hour = data[4] & 0x1f;
            int minute = data[5] & 0xff;
            // Only the low five bits of byte 6 hold the year, as an offset from 2000, so only 2000
            // to 2031 can be expressed; the top two bits of the same byte are the flags read
            // below.
            int year = (0x1f & data[6]);
            int second = 0;

            // Month 0 or above 12, a day the month does not have, hour above 23 or minute above 59
            // make LocalDateTime.of throw. The reading is then marked invalid instead of failing
            // the whole download.
            try {
                year += 2000;
                localDateTime = LocalDateTime.of(year, month, day, hour, minute, second);
            } catch (DateTimeException ex) {
                valid = false;
            }

            // Bits 7 and 6 of byte 6, later stored in the record's extras under the same names.
            mam = ((data[6] >> 7) & 0x1) != 0;
            arr = ((data[6] >> 6) & 0x1) != 0;
        }
    }

    /**
     * Holds the parsed parts of one full response; the checksum is kept as received and is only
     * stored here.
     */
    static class MicrolifeResponse {

        final byte[]            headerBytes;
        final DataIndex         dataIndex;
        final List<MeasurementData> measurementData;
        final byte              checksum;

        public MicrolifeResponse(byte[] headerBytes, DataIndex dataIndex, List<MeasurementData> measurementData, byte checksum) {
            this.headerBytes = headerBytes;
            this.dataIndex = dataIndex;
            this.measurementData = measurementData;
            this.checksum = checksum;
        }
    }

    /**
     * Reads bytes 2, 3 and 4 of the 7-byte index block, which are bytes 7, 8 and 9 of the full
     * response; numHistoryMeasurements is treated as unsigned when it is saved as the next anchor.
     */
    private static class DataIndex {

        private final int  mode;
        private       byte numHistoryMeasurements;
        private       byte userNumber;
        private       byte mamState;

        DataIndex(byte[] data) {
            mode = 0x0;
            byte dataIndex = data[1];
            numHistoryMeasurements = data[2];
            userNumber = data[3];
            mamState = data[4];
        }
    }

    /**
     * Concatenates the notified packets in arrival order into one array sized to their total
     * length, so a response split over several notifications is parsed as one. A null list gives
     * null, and an empty list gives an empty array.
     */
    static byte[] flatten(List<byte[]> bytes) throws IllegalArgumentException {
        if (bytes == null) {
            return null;
        }

        int length = 0;
        for (byte[] array : bytes) {
            length += array.length;
        }

        ByteBuffer wrap = ByteBuffer.allocate(length);
        for (byte[] array : bytes) {
            wrap.put(array);
        }

        return wrap.array();
    }

    /**
     * Generate the prefix and suffix of the specified command.
     *
     * @param command command byte
     * @param content Data portion
     * @return command and data
     */
    static byte[] generateCommand(byte command, byte[] content) {
        // The frame is 0x4D 0xFF, a big-endian two-byte length equal to the content length plus 2,
        // the command byte, the content and one checksum byte, which makes it six bytes longer
        // than the content.
        ByteBuffer buffer = ByteBuffer.allocate(6 + content.length)
                                      .put((byte) 0x4D)
                                      .put((byte) 0xFF)
                                      .putShort((short) (2 + content.length))
                                      .put(command)
                                      .put(content);

        byte[] array = buffer.array();
        // The checksum is the byte sum of everything before it, wrapping modulo 256; the last slot
        // is still zero here, so summing the whole array adds nothing extra. For the empty
        // disconnect command, 0x4D + 0xFF + 0x00 + 0x02 + 0x04 = 338, which is stored as 82
        // (0x52).
        byte checksum = 0;
        for (byte element : array) {
            checksum += element;
        }
        buffer.put(checksum);
        return buffer.array();
    }

    private static Single<MicrolifeResponse> getNewRecordsAndSyncTime(
            RxBleDevice device, RxBleConnection connection,
            BluetoothPeripheral peripheral
                                                                     ) {
        LocalDateTime time = LocalDateTime.now();

        // The time goes out as six one-byte fields with the year as an offset from 2000, so the
        // device clock is set from the phone's local time on every read.
        byte[] content = {
                (byte) (time.getYear() - 2000),
                (byte) time.getMonthValue(),
                (byte) time.getDayOfMonth(),
                (byte) time.getHour(),
                (byte) time.getMinute(),
                (byte) time.getSecond()
        };

        byte[] command = generateCommand(COMMAND_GET_RECORDS_SYNC_TIME, content);

        return sendCommand(connection, peripheral, command).map(result -> {
            byte[] flatData = flatten(result);
            // The anchor is the history count saved after the previous successful read for this
            // MAC address, which lets the parser skip readings that were already delivered.
            int anchor = BLESharedPrefsManager.getAnchorForDevice(device.getMacAddress());
            return parseMeasurements(flatData, anchor);
        }).doOnSuccess(microlifeResponse -> {
            // This runs only on success, so a failed read keeps the old anchor and the same
            // readings are offered again on the next read.
            BLESharedPrefsManager.saveAnchorForDevice(
                    device.getMacAddress(),
                    microlifeResponse.dataIndex.numHistoryMeasurements & 0xff
                                                     );
        });
    }

    /**
     * Expects 5 header bytes, a 7-byte index block at offsets 5 to 11, 7-byte readings from offset
     * 33, and one final checksum byte.
     */
    static MicrolifeResponse parseMeasurements(byte[] data, int anchor) {

        byte[] headerBytes = Arrays.copyOfRange(data, 0, 5);
        DataIndex dataIndex = new DataIndex(Arrays.copyOfRange(data, 5, 12));
        // The first anchor readings are skipped; a negative anchor, or one that points past the
        // last data byte, restarts at 33 and returns every reading. For a 55-byte response with
        // three readings, anchor 1 starts at 40 and yields two, anchor 3 starts at 54 and yields
        // none, and anchor 4 gives 61, which resets to 33 and yields all three.
        int start = 33 + anchor * 7;
        if (anchor < 0 || start > data.length - 1) {
            start = 33;
        }
        List<MeasurementData> measurements = new ArrayList<>();
        // Stops when start reaches the last byte, which is then read as the checksum.
        for (; start < data.length - 1; start += 7) {
            measurements.add(new MeasurementData(Arrays.copyOfRange(data, start, start + 7)));
        }
        byte checksum = data[start];
        return new MicrolifeResponse(headerBytes, dataIndex, measurements, checksum);
    }

    /**
     * Send command and collect the notified responses.
     * If the peripheral sends nothing for 2 seconds, a disconnect
     * command is sent and the responses collected so far are returned.
     *
     * @param connection device connection
     * @param peripheral peripheral whose characteristic is notified
     * @param command    command to send
     * @return response or error
     */
    private static Single<List<byte[]>> sendCommand(
            RxBleConnection connection, BluetoothPeripheral peripheral,
            byte[] command
                                                   ) {
        // Notifications are enabled before the command is written, and mergeWith subscribes to its
        // source first, so the first reply packet is not missed. The write adds no packets because
        // of ignoreElement, and firstOrError turns the single collected list into the result.
        return connection.setupNotification(peripheral.getCharacteristic())
                         .flatMapSingle(observable -> {
                             // The two-second limit counts from subscription and again after each
                             // packet. When it fires, the stream switches to a disconnect write
                             // and then completes, which lets toList emit every packet received so
                             // far.
                             return observable.timeout(
                                     2, TimeUnit.SECONDS,
                                     Observable.<byte[]>empty().mergeWith(sendDisconnect(connection))
                                                      )
                                              .mergeWith(
                                                      connection.writeCharacteristic(
                                                              COMMAND_WRITE_UUID,
                                                              command
                                                                                    )
                                                                .ignoreElement()
                                                        )
                                              .toList();
                         })
                         .firstOrError();
    }

    /**
     * Write errors are replaced by an item that ignoreElement then drops, so this completable
     * always completes and never fails the stream it is merged into.
     */
    private static Completable sendDisconnect(RxBleConnection connection) {
        return connection.writeCharacteristic(
                COMMAND_WRITE_UUID,
                generateCommand(COMMAND_DISCONNECT, new byte[]{})
                                             )
                         .onErrorReturnItem(new byte[]{COMMAND_DISCONNECT})
                         .ignoreElement();
    }


    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        // The disconnect write runs beside the emitted readings, so the record stream completes
        // only after both have finished.
        return getNewRecordsAndSyncTime(bluetoothDevice, connection, bluetoothPeripheral)
                .flatMapObservable(response ->
                                           Observable.fromIterable(response.measurementData)
                                                     .mergeWith(sendDisconnect(connection))
                                   )
                .filter(measurement -> measurement.valid)
                .map(measurement -> {
                    Biometrics biometrics = new Biometrics(bluetoothPeripheral);
                    // The activity id is built from the reading's time and its three values, so
                    // the same reading fetched twice gets the same id.
                    biometrics.setHashedActivityId(measurement.localDateTime.toString() + ":" + measurement.systolic + ":" + measurement.diastolic + ":" + measurement.pulse);
                    biometrics.setSystolic(new BigDecimal(measurement.systolic));
                    biometrics.setDiastolic(new BigDecimal(measurement.diastolic));
                    biometrics.setRestingHeartrate(new BigDecimal(measurement.pulse));
                    // The device time has no zone, so it is interpreted in the phone's default
                    // zone.
                    biometrics.setTimestamp(Date.from(measurement.localDateTime.atZone(ZoneId.systemDefault())
                                                                               .toInstant()));
                    biometrics.getExtras().put("mam", measurement.mam);
                    biometrics.getExtras().put("arr", measurement.arr);
                    return biometrics;
                });
    }

    /**
     * Readings are decoded in bulk by parseMeasurements through handleConnection; this per-packet
     * path throws for any input.
     */
    @Override
    Record parseRecord(byte[] packet) {
        throw new UnsupportedOperationException();
    }

}
