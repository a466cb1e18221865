/*
 * After the base class's connection handling completes, with its records discarded, subscribes to
 * notifications on a custom characteristic, writes a configuration request followed by the current
 * local date and time, and completes once the first notification arrives. No records are emitted.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

class TrueMetrixRxScanningController extends RxBleScanningController {
	static final String TRUE_METRIX_CUSTOM_SERVICE = "00A215BD-9B02-4E5A-9A65-98F1095F4755";
	static final String TRUE_METRIX_CUSTOM_CHARACTERISTIC = "448AF2D8-36A2-42A1-86B5-F51207C36760";
	static private final int DATE_TIME_OPCODE = 0x07;
	static private final int SET_DATE_TIME_OPERAND = 0x01;
	static private final int CONFIGURATION_REQUEST_OPERATOR = 0x0B;

	TrueMetrixRxScanningController(RxBleDevice bleDevice, BluetoothPeripheral peripheral) {
		super(bleDevice, peripheral);
	}

	@Override
	Observable<Record> handleConnection(RxBleConnection connection) {
		// If the base sequence errors, the time write never runs; the final empty Observable keeps
		// the return type while producing no records.
		return super.handleConnection(connection).ignoreElements().andThen(writeTime(connection).ignoreElement()).andThen(Observable.empty());
	}

	/**
	 * Builds the date/time payload: opcode, two-digit year, month (1-12), day of month,
	 * hour of day, minute and second, one byte each.
	 */
	private static byte[] configureTimeInCharacteristic() {
		Calendar calendar = new GregorianCalendar();

		byte[] byteData = new byte[7];
		byteData[0] = DATE_TIME_OPCODE;
		// Only the last two decimal digits of the year are kept; Calendar.MONTH counts from 0, so
		// January becomes 1.
		byteData[1] = (byte)(calendar.get(Calendar.YEAR) % 100);
		byteData[2] = (byte)(calendar.get(Calendar.MONTH) + 1);
		byteData[3] = (byte)calendar.get(Calendar.DAY_OF_MONTH);
		byteData[4] = (byte)calendar.get(Calendar.HOUR_OF_DAY);
		byteData[5] = (byte)calendar.get(Calendar.MINUTE);
		byteData[6] = (byte)calendar.get(Calendar.SECOND);

		return byteData;
	}

	private static Single<byte[]> writeTime(RxBleConnection connection) {
		final Observable<Observable<byte[]>> notification = connection.setupNotification(UUID.fromString(TRUE_METRIX_CUSTOM_CHARACTERISTIC));

		// Each write starts only after notifications are set up, so the device's reply cannot be
		// missed; firstOrError ends on the first notified value, or errors if none arrives.
		return notification.flatMap(indication -> indication.mergeWith(configureAndWriteTime(connection).ignoreElement())).firstOrError();

	}

	private static Single<byte[]> configureAndWriteTime(RxBleConnection connection) {
		return connection.writeCharacteristic(UUID.fromString(TRUE_METRIX_CUSTOM_CHARACTERISTIC),
				new byte[]{CONFIGURATION_REQUEST_OPERATOR, SET_DATE_TIME_OPERAND})
				.flatMap(response -> connection.writeCharacteristic(UUID.fromString(TRUE_METRIX_CUSTOM_CHARACTERISTIC), configureTimeInCharacteristic()));
	}

}
