/*
 * Pulls stored glucose readings from a peripheral through the Record Access Control Point (RACP)
 * and turns them into Records. setupReadings enables measurement and context notifications plus
 * the RACP indication. sendCommand then writes a command and collects notifications, keyed by
 * sequence number, until the first RACP response arrives. latestRecord and recordsGreaterThan
 * build on sendCommand, and getLast20Readings chains them to pick a window of recent records.
 * handleConnection pairs each valid reading with device information to fill in ids, source and
 * extras.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.ble.BLEStandard.Glucose;
import com.belnovel.mobile.ble.BLEStandard.Glucose.GlucoseReading;
import com.belnovel.mobile.record.Record;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class RxBleGlucoseReadingController extends RxBleReadingController {
    static final UUID RACP_UUID = CompatBluetoothUuid.getUUIDfrom16BitCode("2A52");

    /**
     * Parses each notification into a new Measurement; parse fills the object in place.
     */
    private static Observable<BLEStandard.Glucose.Measurement> getMeasurement(Observable<byte[]> observable) {
        return observable
                .map(bytes -> {
                    BLEStandard.Glucose.Measurement measurement = new BLEStandard.Glucose.Measurement();
                    BLEStandard.Glucose.Measurement.parse(bytes, measurement);
                    return measurement;
                });
    }

    /**
     * Same pattern as getMeasurement, for context notifications, which are matched to measurements
     * by sequence number.
     */
    private static Observable<BLEStandard.Glucose.MeasurementContext> getMeasurementContext(Observable<byte[]> observable) {
        return observable
                .map(bytes -> {
                    BLEStandard.Glucose.MeasurementContext context = new BLEStandard.Glucose.MeasurementContext();
                    BLEStandard.Glucose.MeasurementContext.parse(bytes, context);
                    return context;
                });
    }

    /**
     * Builds one reading per measurement, attaching the context with the same sequence number, or
     * null when none arrived. Contexts with no matching measurement are dropped, and ordering is
     * left to the sort in sendCommand.
     */
    @NonNull
    private static List<Glucose.GlucoseReading> generateGlucoseReadings(Map<Integer, Glucose.Measurement> measurements, Map<Integer, Glucose.MeasurementContext> contexts) {
        List<Glucose.GlucoseReading> readings = new ArrayList<>();
        for (Glucose.Measurement measurement : measurements.values()) {
            readings.add(new Glucose.GlucoseReading(measurement, contexts.get(measurement.sequenceNumber)));
        }
        return readings;
    }

    /**
     * Sets up the RACP indication first and merges in the write, so the reply is not missed. Only
     * indications whose first byte is 0x5 are kept, and an unsigned 16-bit value read from offset
     * 2 is the count. If the indication ends without such a response, firstOrError signals an
     * error.
     */
    static Single<Integer> getNumberOfRecords(RxBleConnection connection) {
        return connection.setupIndication(RACP_UUID)
                .flatMap(indication -> indication
                        .mergeWith(writeCommand(connection, BLEStandard.Glucose.RecordAccessControlPoint.getNumberOfStoredRecords()).ignoreElement())
                        .filter(bytes -> bytes[0] == 0x5))
                .map(response -> BLEStandard.Util.readBigDecimalFromCharacteristic(response, BluetoothGattCharacteristic.FORMAT_UINT16, 2).intValue())
                .take(1)
                .firstOrError();
    }

    /**
     * Requests every stored record with a sequence number at or above recordPosition; for 38 the
     * result holds records 38 onward, sorted.
     */
    static Single<List<Glucose.GlucoseReading>> recordsGreaterThan(RxBleConnection connection, int recordPosition) {
        return sendCommand(connection, BLEStandard.Glucose.RecordAccessControlPoint.getRecordsGreaterThanOrEqualCommand(recordPosition));
    }

    /**
     * setupReadings emits only once all notifications are active. zip subscribes to the collecting
     * Single before the write, so no notification is lost, and it emits only after the write
     * succeeds and the first RACP response ends collection.
     */
    private static Single<List<Glucose.GlucoseReading>> sendCommand(RxBleConnection connection, byte[] command) {
        return setupReadings(connection)
                .flatMapSingle(readingsSingle -> Single.zip(readingsSingle, writeCommand(connection, command), (readings, bytes) -> {
                    // Sorted with GlucoseReadingComparator because map iteration gives no
                    // dependable order.
                    Collections.sort(readings, new Glucose.GlucoseReadingComparator());
                    return readings;
                }))
                .firstOrError();
    }

    /**
     * Maps the RACP response code byte to a readable message, which is used only for logging.
     */
    private enum RACPResponse {
        Unknown("Unknown Response code"),
        Success("Success"),
        OpCodeNotSupported("Op Code is not supported"),
        InvalidOperator("Invalid Operator"),
        OperatorNotSupported("Operator not supported"),
        InvalidOperand("Invalid Operand"),
        NoReadings("No readings"),
        AbortUnsuccessful("Abort unsuccessful"),
        ProcedureNotCompleted("Procedure did not complete"),
        OperandNotSupported("Operand is not supported");

        private final String message;

        RACPResponse(String message) {
            this.message = message;
        }

        String getMessage() {
            return message;
        }
    }

    /**
     * Glucose peripherals get their own connection timing and retry count, set on the inherited
     * fields.
     */
    RxBleGlucoseReadingController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(bluetoothDevice, bluetoothPeripheral);
        delayBeforeCallingDiscoverSevicesInMs = 300;
        delayBeforeCallingConnectGatt = 200;
        numberOfGattConnectRetriesAllowed = 2;
    }

    private static Observable<Single<List<Glucose.GlucoseReading>>> setupReadings(RxBleConnection connection) {
        // combineLatest waits until all three setups have emitted their inner observable, so
        // notifications and the indication are active before any Single is built. Measurements and
        // contexts are collected until the first RACP response of any kind. toMap keys them by
        // sequence number, so a repeated number keeps the last value.
        return Observable.combineLatest(
                setupMeasurement(connection),
                setupContext(connection),
                setupRacpIndication(connection),
                (measurements, contexts, racpResponses) -> Single.zip(
                        measurements
                                .takeUntil(racpResponses.take(1))
                                .toMap((Function<Glucose.Measurement, Integer>) measurement -> measurement.sequenceNumber),
                        contexts
                                .takeUntil(racpResponses.take(1))
                                .toMap((Function<Glucose.MeasurementContext, Integer>) context -> context.sequenceNumber),
                        (measurementMap, contextMap) -> generateGlucoseReadings(measurementMap, contextMap)));
    }

    private static Single<byte[]> writeCommand(RxBleConnection connection, byte[] command) {
        return connection.writeCharacteristic(RACP_UUID, command);
    }

    /**
     * Fetch up to the last 20 readings stored on the glucose peripheral.
     *
     * @param connection connection to peripheral
     */
    Observable<GlucoseReading> getLast20Readings(RxBleConnection connection) {
        // Asks for the newest record, then for the window ending at it. A latest sequence number
        // of 57 gives a request from 38, covering 20 records; a latest of 10 gives max(-9, 0) = 0,
        // covering all records. With no latest record, the result is an empty list.
        return latestRecord(connection)
                .flatMap(glucoseReading -> recordsGreaterThan(connection, Math.max(glucoseReading.sequenceNumber - 19, 0))
                        // if we got values, return them
                        .flatMap(recentReadings -> {
                            // An empty window falls back to requesting everything from record 1.
                            if (recentReadings.size() > 0) {
                                return Single.just(recentReadings);
                            }
                            // didn't get values, so request the records starting from the first one
                            return recordsGreaterThan(connection, 1);
                        })
                        .toMaybe())
                .switchIfEmpty(Single.just(Collections.emptyList()))
                .flatMapObservable(Observable::fromIterable);
    }

    @Override
    Observable<Record> handleConnection(RxBleConnection connection) {
        // Device info is read once, and combineLatest pairs that single map with every valid
        // reading, so records are emitted only after both sources have a value.
        return Observable.combineLatest(
                BluetoothController.readDeviceInfo(connection, bluetoothPeripheral).toObservable(),
                getLast20Readings(connection)
                        .filter(GlucoseReading::isValid),
                // weave the last 20 readings and device info together into a single observable
                (dataMap, reading) -> {
                    Record record = reading.toRecord(bluetoothPeripheral);
                    // Device info values are keyed by 16-bit characteristic code; a missing serial
                    // is formatted as the text null in the activity id.
                    String serialNumber = dataMap.get("2A25");
                    try {
                        record.setHashedActivityId(String.format("%s-%s", serialNumber, reading.sequenceNumber));
                        // A second id, built from the MAC address and sequence number, is kept in
                        // extras as a one-element array under deprecated_activity_ids.
                        String deprecatedActivityId = Record.getHashedString(String.format("%s-%s", bluetoothDevice.getMacAddress(), reading.sequenceNumber));
                        record.getExtras().put("deprecated_activity_ids", new String[]{deprecatedActivityId});
                        // Peripheral IDs of 1000 or more also get source fields and extras from
                        // device info; Objects.toString turns missing values into empty strings.
                        if (bluetoothPeripheral.getPeripheralID() >= 1000) {
                            record.setSourcePeripheral(dataMap.get("2A24"));
                            record.setOriginalSource(dataMap.get("2A29"));
                            record.getExtras().put("advertised_name", Objects.toString(bluetoothDevice.getName(), ""));
                            record.getExtras().put("serial_number", Objects.toString(serialNumber, ""));
                            record.getExtras().put("firmware_version", Objects.toString(dataMap.get("2A26"), ""));
                        }
                    } catch (NoSuchAlgorithmException e) {
                        BelnovelLog.w(e.getMessage());
                    }
                    return record;
                });
    }

    Maybe<GlucoseReading> latestRecord(RxBleConnection connection) {
        // Sends the latest-record command; the Maybe is empty when no reading comes back,
        // otherwise it holds the first reading after sorting.
        return sendCommand(connection, BLEStandard.Glucose.RecordAccessControlPoint.getLatestRecordCommand())
                .flatMapMaybe(glucoseReadings -> Observable.fromIterable(glucoseReadings).firstElement());
    }

    @Override
    Record parseRecord(byte[] value) {
        return null;
    }

    /**
     * Set up the control point to listen to a response on the RACP indication
     */
    private static Observable<Observable<RACPResponse>> setupRacpIndication(RxBleConnection connection) {
        // Each indication is mapped from the byte at index 3 to an RACPResponse, and codes outside
        // 0x1 to 0x9 become Unknown. A value shorter than four bytes makes the map throw.
        return connection.setupIndication(RACP_UUID)
                .map(
                        indication -> indication
                                // map the byte response from the indication service to the appropriate enum
                                .map(bytes -> {
                                    switch (bytes[3]) {
                                        case 0x1:
                                            return RACPResponse.Success;
                                        case 0x2:
                                            return RACPResponse.OpCodeNotSupported;
                                        case 0x3:
                                            return RACPResponse.InvalidOperator;
                                        case 0x4:
                                            return RACPResponse.OperatorNotSupported;
                                        case 0x5:
                                            return RACPResponse.InvalidOperand;
                                        case 0x6:
                                            return RACPResponse.NoReadings;
                                        case 0x7:
                                            return RACPResponse.AbortUnsuccessful;
                                        case 0x8:
                                            return RACPResponse.ProcedureNotCompleted;
                                        case 0x9:
                                            return RACPResponse.OperandNotSupported;
                                        default:
                                            return RACPResponse.Unknown;
                                    }
                                })
                                // log a warning if it isn't the Success or NoReadings case
                                .doOnNext(response -> {
                                    if (response != RACPResponse.Success && response != RACPResponse.NoReadings) {
                                        // just log it
                                        BelnovelLog.w("Non Success RACP response received: %s", response.getMessage());
                                    }
                                }));
    }

    /**
     * Set up notifications on the glucose measurement characteristic, parsing each value into a
     * {@code Glucose.Measurement}.
     */
    private static Observable<Observable<Glucose.Measurement>> setupMeasurement(RxBleConnection connection) {
        return connection.setupNotification(CompatBluetoothUuid.getUUIDfrom16BitCode("2A18"))
                .map(RxBleGlucoseReadingController::getMeasurement);
    }

    private static Observable<Observable<Glucose.MeasurementContext>> setupContext(RxBleConnection connection) {
        // If context notifications cannot be set up, an empty inner observable is substituted.
        // Collection then still completes, with an empty context map, and readings carry null
        // contexts.
        return connection.setupNotification(CompatBluetoothUuid.getUUIDfrom16BitCode("2A34"))
                .onErrorResumeNext(throwable -> {
                    return Observable.just(Observable.empty());
                })
                .map(RxBleGlucoseReadingController::getMeasurementContext);
    }

}
