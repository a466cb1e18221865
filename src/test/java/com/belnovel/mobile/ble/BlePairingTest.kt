package com.belnovel.mobile.ble

import android.Manifest
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.belnovel.mobile.auth.PackageAccessException
import com.belnovel.mobile.ble.BLEStandard.Glucose
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BLOOD_GLUCOSE_KEY
import com.valtarel.me.biometric.device.BiometricActivity
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.biometric.device.ble.BiometricBlePairingActivity
import com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.testing.Host
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * A meter picked from the device list is paired and gives its first reading. The SDK finds the meter,
 * and its pairing controller's licence gate refuses (as its reading does: DevicesTest); behind the gate the pairing
 * and the meter's measurement are reported to the screen as the SDK's listener does (see PassiveReadingsTest).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BlePairingTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun pairedMeterPostsTheTokenAndStoresItsFirstReading() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val main = Host.openMain("pair@example.com") { it.deviceBiometricTypes.add(BLOOD_GLUCOSE_KEY) }
        val meter = catalogue().single { it.peripheralID == 1000 }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val task = ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, BiometricBlePairingActivity::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(task))
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        // The device list's tap on the meter (the list itself is behind the licence gate: DevicesTest).
        val add = Robolectric.buildActivity(BiometricActivity::class.java, BiometricActivity.newIntent(main)).setup().get()
        add.onPeripheralSelected(meter)
        val pairing = Robolectric.buildActivity(BiometricBlePairingActivity::class.java, Host.nextStarted(add)).setup().get()
        // The SDK's scan finds the meter advertising its name and the glucose service; pairing meets the licence gate.
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        Host.waitFor { scanner.activeScans.isNotEmpty() }
        scanner.activeScans.single().scanCallback()!!.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
            ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6, 3, 3, 0x08, 0x18) + byteArrayOf(6, 9) + "Meter".toByteArray()), -50, 0))
        Host.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && shadowOf(it as AlertDialog).title == "Pairing failed" } }
        ShadowDialog.getShownDialogs().last().dismiss()

        // Behind the gate: the meter paired; its token is posted and "Sync readings" reads it, past the gate again.
        val viewModel = ViewModelProvider(pairing)[BiometricBlePairingViewModel::class.java]
        viewModel.onPairingSuccess()
        Host.waitFor { Host.server.state.userByEmail("pair@example.com").sdkUser != null }
        val refusal = assertThrows(PackageAccessException::class.java) { pairing.findViewById<View>(R.id.okButton).performClick() }
        assertEquals("BLE", refusal.feature.name)
        // 120 mg/dL (0.00120 kg/L as an SFLOAT) measured on 2026-12-15 10:30, as the meter sends it.
        val measurement = Glucose.Measurement().also {
            Glucose.Measurement.parse(byteArrayOf(0x02, 1, 0, 0xEA.toByte(), 0x07, 12, 15, 10, 30, 0, 0x78, 0xB0.toByte(), 0x11), it)
        }
        viewModel.onReadingSuccess(listOf(Glucose.GlucoseReading(measurement, null).toRecord(meter)))
        val readings = get<BiometricReadingRepository>(BiometricReadingRepository::class.java)
        Host.waitFor { (runBlocking { readings.getReadingsForBiometricType(BiometricType.BLOOD_GLUCOSE) } as? RepositoryResponse.RepositorySuccess)?.value?.isNotEmpty() == true }
        Host.screenshot(pairing, File("target/ble-pairing.png"))

        val stored = (runBlocking { readings.getReadingsForBiometricType(BiometricType.BLOOD_GLUCOSE) } as RepositoryResponse.RepositorySuccess).value.single()
        assertEquals(listOf(120.0, 1000.0), listOf(stored.readingValue, stored.biometricDeviceId.toDouble()))
        assertEquals(1000, runBlocking { get<BiometricDeviceRepository>(BiometricDeviceRepository::class.java).getPrimaryDeviceForType(BiometricType.BLOOD_GLUCOSE) }?.deviceId)
        assertEquals("Readings synced", pairing.findViewById<View>(R.id.connectedViewState).findViewById<TextView>(R.id.title).text.toString())
    }
}
