/*
 * Reads weight records from a scale through the Welch Allyn reading base, parsing each with
 * parseWeight, while also registering for battery notifications.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

import java.time.Instant;

class ZewaScaleReadingController extends RxBleWelchAllynReadingController{
	ZewaScaleReadingController(final RxBleDevice bleDevice, BluetoothPeripheral peripheral) {
		super(bleDevice, peripheral);
	}

	@Override
	protected Observable<Record> handleConnection(RxBleConnection connection) {
		// takeUntil passes the matching record on and then completes. A record stamped two seconds
		// ago ends the stream, while older stored records pass through.
		return super.handleConnection(connection).takeUntil((Record record) -> record.getTimestamp().toInstant().isAfter(Instant.now().minusSeconds(5)));
	}

	@Override
	Record parseRecord(byte[] data) {
		return BaseWelchAllynController.parseWeight(bluetoothPeripheral, data);
	}

	@Override
	Observable<Observable<byte[]>> setupIndications(RxBleConnection connection) {
		final Observable<Observable<byte[]>> indicationObservable = connection.setupIndication(bluetoothPeripheral.getCharacteristic());
		final Observable<Observable<byte[]>> registerForBattery = RxBleWelchAllynScaleReadingController.registerForBattery(connection);

		// Zip emits each indication only once battery registration has also emitted; the battery
		// value is dropped.
		return Observable.zip(indicationObservable, registerForBattery, (indication, batteryNotification) -> indication);
	}
}
