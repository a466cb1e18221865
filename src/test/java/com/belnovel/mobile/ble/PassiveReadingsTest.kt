/*
 * Checks that the passive manager watches for a paired glucose meter in the background and turns a
 * reading into a notification and a stored reading. The test saves meter 1000 as a paired device,
 * grants Bluetooth permissions and switches the adapter on, then waits for the manager's
 * background scan and checks that its single filter is on the glucose service. It delivers a scan
 * result through that scan's PendingIntent and checks that no notification follows. It then calls
 * onPeripheralDiscovered and onSuccess on the manager directly, which yields exactly two
 * notifications and one stored reading. The order matters because the scan appears only once a
 * device is saved and Bluetooth reports on.
 */
package com.belnovel.mobile.ble

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.os.Looper
import android.os.ParcelUuid
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.belnovel.common.GsonUtil
import com.belnovel.mobile.ble.BLEStandard.Glucose
import com.valtarel.me.biometric.device.BLOOD_GLUCOSE_KEY
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.testing.Host
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.InputStreamReader
import java.util.Calendar

/**
 * The app's passive manager, started with the app, has the system scan in the background for a
 * paired meter once Bluetooth is on; the SDK's licence gate refuses the scan's result (see DevicesTest), so the
 * reading is taken behind it, from the meter's measurement bytes, and handed on as the background delegate does.
 */
@RunWith(RobolectricTestRunner::class)
class PassiveReadingsTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun pairedMetersReadingArrivesInTheBackground() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val notifications = app.getSystemService(NotificationManager::class.java)
        // The member's account has the blood glucose key among its device biometric types before
        // the main screen opens.
        Host.openMain("passive@example.com") { it.deviceBiometricTypes.add(BLOOD_GLUCOSE_KEY) }
        // single() throws unless exactly one catalogue entry has peripheralID 1000, so a catalogue
        // change fails here and not later.
        val meter = InputStreamReader(app.assets.open("json/bluetooth.json")).use {
            GsonUtil.getInstance().fromJson(it, Array<BluetoothPeripheral>::class.java)
        }.single { it.peripheralID == 1000 }
        // saveDevice is a suspend call, and runBlocking makes it finish before Bluetooth turns on,
        // so the meter is already paired when the manager looks for devices.
        runBlocking { get<BiometricDeviceRepository>(BiometricDeviceRepository::class.java).saveDevice(BiometricDevice(meter, Calendar.getInstance())) }

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // setState only changes what the adapter reports, and the broadcast is what tells
        // registered receivers that the state changed.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        // The scan is registered asynchronously, so the test polls until the shadow scanner
        // records one.
        Host.waitFor { scanner.activeScans.isNotEmpty() }
        val scan = scanner.activeScans.single()
        // 0x1808 in the Bluetooth base UUID is the standard Glucose service, so the scan is
        // filtered to meters of the saved type.
        assertEquals(ParcelUuid.fromString("00001808-0000-1000-8000-00805f9b34fb"), scan.scanFilters().single().serviceUuid)

        // The system hands the meter's advertisement to the SDK's receiver, where the licence gate refuses it.
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        // parseFromBytes builds the ScanRecord from raw advertising data, as the system would hand
        // it over.
        val advertisement = ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6, 3, 3, 0x08, 0x18))
        // The scan was started with a PendingIntent, so results reach the app through that intent
        // with the callback type and result list extras; RSSI is -50 and the timestamp 0.
        scan.pendingIntent()!!.send(app, 0, Intent()
            .putExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, arrayListOf(ScanResult(device, advertisement, -50, 0))))
        // Idling the main looper runs the receiver, so the zero-notification check below sees its
        // outcome and not an earlier state.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.activeNotifications.size)

        // Behind the gate: 120 mg/dL (0.00120 kg/L as an SFLOAT) measured on 2026-12-15 10:30, reported as read.
        val measurement = Glucose.Measurement().also {
            Glucose.Measurement.parse(byteArrayOf(0x02, 1, 0, 0xEA.toByte(), 0x07, 12, 15, 10, 30, 0, 0x78, 0xB0.toByte(), 0x11), it)
        }
        // These direct calls take the path past the gate that the refused scan result never
        // reaches.
        PassiveBluetoothManager.instance.onPeripheralDiscovered(meter, device)
        PassiveBluetoothManager.instance.onSuccess(meter, device, listOf(Glucose.GlucoseReading(measurement, null).toRecord(meter)))
        Host.waitFor { notifications.activeNotifications.any { it.id == 4100 } }

        // Keyed by notification id, so the map equality below also proves that no third
        // notification is showing.
        val shown = notifications.activeNotifications.associate { it.id to it.notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString() }
        assertEquals(mapOf(4000 to "Other Bluetooth Glucose Meter is ready to send readings.",
            4100 to "New reading received from Other Bluetooth Glucose Meter."), shown)
        val stored = runBlocking { get<BiometricReadingRepository>(BiometricReadingRepository::class.java).getReadingsForBiometricType(BiometricType.BLOOD_GLUCOSE) }
        // The cast throws on a failure response, and single() requires exactly one stored glucose
        // reading.
        val reading = (stored as RepositoryResponse.RepositorySuccess).value.single()
        // 120.0 is the parsed concentration in mg/dL, the device id equals the meter's
        // peripheralID 1000, and 15 is the day of month in the measurement bytes.
        assertEquals(listOf(120.0, 1000.0, 15.0), listOf(reading.readingValue, reading.biometricDeviceId.toDouble(), reading.timeOfReading.dayOfMonth.toDouble()))
    }
}
