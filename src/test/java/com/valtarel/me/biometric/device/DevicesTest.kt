/*
 * Tests the device screens end to end against the stub server, with the device SDK's licence gate
 * as the point where several SDK-backed flows stop. Each test opens the main screen through Host
 * with a seeded member, saves or picks a peripheral, then builds each next screen from the intent
 * the previous one started. The private helpers share the common steps. syncFromDeviceScreen
 * reaches whatever screen Sync starts. grantPermissions grants permissions and fakes the app as
 * the top task. assertRefused looks for the SDK's refusal anywhere in a thrown exception's cause
 * chain. primary reads the primary glucose device from the repository.
 */
package com.valtarel.me.biometric.device

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.belnovel.mobile.Peripheral
import com.belnovel.mobile.ocr.OCRPeripheral
import com.valtarel.me.biometric.device.ble.BiometricBlePairingActivity
import com.valtarel.me.biometric.device.ocr.BiometricOcrActivity
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.app.AlertDialog
import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import com.belnovel.mobile.ocr.VitalSnapResult
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.biometric.device.ocr.BiometricOcrViewModel
import com.valtarel.me.model.RepositoryResponse
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import androidx.recyclerview.widget.RecyclerView
import com.belnovel.mobile.auth.PackageAccessException
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.google.gson.Gson
import com.valtarel.me.R
import com.valtarel.me.biometric.device.biometricAdminList.BiometricDevicesAdminListActivity
import com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminActivity
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.testing.Host
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The app's device screens. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    /** The picker asks the SDK for its catalogue, and the SDK's licence gate refuses. */
    @Test
    fun addingADeviceMeetsTheLicenceGate() {
        val main = Host.openMain("picker@example.com") { it.deviceBiometricTypes.add(BLOOD_GLUCOSE_KEY) }
        val add = Robolectric.buildActivity(BiometricActivity::class.java, BiometricActivity.newIntent(main)).setup().get()
        // The OK tap posts its work, so the looper is idled inside the block; that way the SDK
        // call throws within assertRefused.
        assertRefused("OCR") {
            add.findViewById<Button>(R.id.peripheral_intro_button_ok).performClick()
            shadowOf(add.mainLooper).idle()
        }
    }

    /** List the paired devices, open one, make it primary, then remove it. */
    @Test
    fun managePairedDevices() {
        val main = Host.openMain()
        val repository = get<BiometricDeviceRepository>(BiometricDeviceRepository::class.java)
        // Two meters are saved directly in the repository. The list then shows them in save order,
        // each titled as manufacturer plus model.
        runBlocking {
            repository.saveDevice(BiometricDevice(meter(1000, "Meter A"), Calendar.getInstance()))
            repository.saveDevice(BiometricDevice(meter(1001, "Meter B"), Calendar.getInstance()))
        }
        val list = Robolectric.buildActivity(BiometricDevicesAdminListActivity::class.java,
            BiometricDevicesAdminListActivity.getStartingIntent(main)).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.peripheral_list)
        // Rows are bound asynchronously, so the test waits for both before reading them.
        Host.waitFor { rows.childCount == 2 }
        // The first row is kept for the tap below; it is Meter A, id 1000.
        val first = rows.getChildAt(0)
        // Each row's first text, found depth-first by texts, is the manufacturer and model joined
        // by a space.
        assertEquals(listOf("Other Meter A", "Other Meter B"), (0..1).map { texts(rows.getChildAt(it)).first() })

        first.performClick()
        val admin = Robolectric.buildActivity(BiometricDeviceAdminActivity::class.java, Host.nextStarted(list)).setup().get()
        admin.findViewById<View>(R.id.btnMakePrimary).performClick()
        // Making Meter A primary is saved asynchronously, so the repository is polled until it
        // reports id 1000.
        Host.waitFor { primary()?.deviceId == 1000 }

        admin.findViewById<Button>(R.id.btn_disconnect).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.waitFor { admin.isFinishing }
        Host.waitFor { rows.childCount == 1 }
        // Once 1000 is removed, Meter B (1001) is reported as primary and is the only device left
        // in the repository.
        assertEquals(1001, primary()?.deviceId)
        assertEquals(listOf(1001), runBlocking { repository.getBiometricDevices().first().map { it.deviceId } })
    }

    /** "Sync" on a paired Bluetooth meter reads it through the SDK, whose licence gate refuses. */
    @Test
    fun syncingABluetoothMeterMeetsTheLicenceGate() {
        // Catalogue entry 1000 is a Bluetooth peripheral, so Sync starts the Bluetooth pairing
        // screen.
        val pairing = syncFromDeviceScreen(catalogued(1000))
        // Permissions, an enabled adapter and an enabled GPS provider are all set before the
        // pairing screen is built, so it gets past those checks to the SDK call.
        grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(LocationManager::class.java))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        assertRefused("BLE") {
            // The pairing screen may reach the SDK during setup or in posted work, so both the
            // build and a looper idle sit inside the block.
            Robolectric.buildActivity(BiometricBlePairingActivity::class.java, pairing).setup()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** "Sync" on a camera-read meter opens the OCR screen for that device; the SDK's licence gate refuses. */
    @Test
    fun cameraReadingMeetsTheLicenceGate() {
        // A camera-read peripheral with id 2000 is parsed straight from JSON, with no catalogue
        // lookup.
        val ocrMeter = Gson().fromJson("""{"id":2000,"manufacturer":"Other","model":"Camera meter","type":"Glucose Meter"}""", OCRPeripheral::class.java)
        // Sync on an OCR device opens the adding screen, not the camera; its intro button then
        // starts the camera screen.
        val add = Robolectric.buildActivity(BiometricActivity::class.java, syncFromDeviceScreen(ocrMeter)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        add.findViewById<View>(R.id.peripheralOcrIntroButton).performClick()
        val camera = Host.nextStarted(add)
        // The camera screen receives the id of the meter it reads for; -1 would mean the extra is
        // missing.
        assertEquals(2000, camera.getIntExtra("existingDeviceId", -1))
        grantPermissions(Manifest.permission.CAMERA)
        // Camera permission is granted before the screen is built, so the screen moves on to the
        // SDK.
        assertRefused("OCR") { Robolectric.buildActivity(BiometricOcrActivity::class.java, camera).setup() }
    }

    /**
     * A camera-read meter from the list: the OCR screen's peripheral lookup and its OCR fragment are behind the
     * licence gate; behind it, the engine's converged result (the display's "123") comes back as the fragment hands it
     * on, is chosen, saved with its device (token posted), and the result reaches the adding screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun cameraReadingIsChosenAndReturned() {
        val main = Host.openMain("camera@example.com") { it.deviceBiometricTypes.add(BLOOD_GLUCOSE_KEY) }
        // The meter with id 2000 is taken from the bundled OCR device list; single fails the test
        // if it is missing or duplicated.
        val meter = ApplicationProvider.getApplicationContext<Context>().assets.open("json/ocrdevices.json").reader()
            .use { Gson().fromJson(it, Array<OCRPeripheral>::class.java) }.single { it.peripheralID == 2000 }
        val add = Robolectric.buildActivity(BiometricActivity::class.java, BiometricActivity.newIntent(main)).setup().get()
        // Selecting the peripheral directly skips the picker's catalogue request, which the
        // licence gate refuses in the first test.
        add.onPeripheralSelected(meter)
        shadowOf(Looper.getMainLooper()).idle()
        add.findViewById<View>(R.id.peripheralOcrIntroButton).performClick()
        val started = Host.nextStarted(add)
        // Grants nothing, but puts the app's task on top before the camera screen is built.
        grantPermissions()
        val camera = Robolectric.buildActivity(BiometricOcrActivity::class.java, started).setup().get()
        grantPermissions(Manifest.permission.CAMERA) // the system's camera prompt, answered yes
        // The permission answer is fed straight to the screen, which triggers its peripheral
        // lookup, and the gate refuses that lookup.
        assertRefused("OCR") { camera.onPermissionsRequestCompleted(true) }
        // Behind the peripheral lookup: the controller for the meter; the OCR fragment it makes refuses too.
        val viewModel = ViewModelProvider(camera)[BiometricOcrViewModel::class.java]
        assertRefused("OCR") { viewModel.initOcrController(meter) }
        // Behind the fragment: the engine's converged result for the display, handed on as the fragment does.
        val result = VitalSnapResult().apply { results = arrayOf("123") }
        // ViewModelProvider on the activity returns the activity's own view model, so the results
        // passed in here update the camera screen.
        viewModel.ocrResultListener.didProcessResult(result)
        // The record built from the result and the meter is what the screen shows and, once
        // chosen, saves.
        viewModel.ocrResultListener.didCompleteReading(result.toRecord(meter), null, meter)
        // The value is shown with the glucose unit; the wait covers the posted update.
        Host.waitFor { camera.findViewById<TextView>(R.id.resultReadingValue).text.toString() == "123 mg/dL" }
        Host.screenshot(camera, File("target/ocr-reading.png"))
        camera.findViewById<View>(R.id.selectReading).performClick()
        Host.waitFor { camera.isFinishing }
        // The camera screen's result is handed back to the adding screen by hand, since
        // Robolectric does not deliver it on its own.
        shadowOf(add).receiveResult(started, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)

        // The adding screen then finishes with OK and flags that a new device was paired.
        assertEquals(listOf(Activity.RESULT_OK, true), listOf(shadowOf(add).resultCode, shadowOf(add).resultIntent.getBooleanExtra("pairedNewDevice", false)))
        assertEquals(true, add.isFinishing)
        assertEquals(2000, primary()?.deviceId)
        assertEquals(123.0, runBlocking { get<BiometricReadingRepository>(BiometricReadingRepository::class.java)
            .getReadingsForBiometricType(BiometricType.BLOOD_GLUCOSE) }.let { (it as RepositoryResponse.RepositorySuccess).value.single().readingValue }, 0.0)
        // A server-side SDK user now exists for the member.
        assertNotNull(Host.server.state.userByEmail("camera@example.com").sdkUser)
    }

    /** A camera reading is held when a later one fails; choosing the held reading still pairs its meter. */
    @Test
    fun heldCameraReadingPairsItsMeterAfterAFailedOne() {
        Host.openMain("camera-again@example.com") { it.deviceBiometricTypes.add(BLOOD_GLUCOSE_KEY) }
        val meter = ApplicationProvider.getApplicationContext<Context>().assets.open("json/ocrdevices.json").reader()
            .use { Gson().fromJson(it, Array<OCRPeripheral>::class.java) }.single { it.peripheralID == 2000 }
        // Here the view model comes from Koin, with no activity, and its listener is driven
        // directly.
        val viewModel = get<BiometricOcrViewModel>(BiometricOcrViewModel::class.java)
        val result = VitalSnapResult().apply { results = arrayOf("123") }
        viewModel.ocrResultListener.didCompleteReading(result.toRecord(meter), null, meter)
        // Idling lets the first reading be taken up before the failing one arrives.
        shadowOf(Looper.getMainLooper()).idle()

        // An all-null completion stands for the failed reading, and the first reading stays held.
        viewModel.ocrResultListener.didCompleteReading(null, null, null)
        // Choosing now picks the held 123 reading, whose meter, id 2000, must become primary.
        viewModel.selectCurrentReading()

        Host.waitFor { primary()?.deviceId == 2000 }
    }

    /** Saves [peripheral] as a paired device, opens its device screen and taps "Sync"; returns the screen it starts. */
    private fun syncFromDeviceScreen(peripheral: Peripheral): Intent {
        // The email includes the peripheral id, so each synced device belongs to its own member.
        val main = Host.openMain("sync-${peripheral.peripheralID}@example.com") { it.deviceBiometricTypes.add(BLOOD_GLUCOSE_KEY) }
        val device = BiometricDevice(peripheral, Calendar.getInstance())
        runBlocking { get<BiometricDeviceRepository>(BiometricDeviceRepository::class.java).saveDevice(device) }
        val admin = Robolectric.buildActivity(BiometricDeviceAdminActivity::class.java,
            BiometricDeviceAdminActivity.getStartingIntent(main, device)).setup().get()
        // The Sync button is the one with id btnTestConnection.
        admin.findViewById<View>(R.id.btnTestConnection).performClick()
        return Host.nextStarted(admin)
    }

    /** Grants [permissions], with the app's own task running on top (the screen asking for them). */
    private fun grantPermissions(vararg permissions: String) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(*permissions)
        // The running task list is faked with BiometricActivity on top, whichever screen is
        // actually asking.
        val task = ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, BiometricActivity::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(task))
    }

    private fun assertRefused(feature: String, step: () -> Unit) {
        // Any exception type is accepted; only the cause chain decides the outcome.
        val thrown = assertThrows(Exception::class.java) { step() }
        // The chain runs from the thrown exception through each cause until a null cause ends it.
        val chain = generateSequence<Throwable>(thrown) { it.cause }.toList()
        // The first PackageAccessException in the chain must name the expected feature. With none
        // in the chain the name is null and the assert fails, printing the whole chain as its
        // message.
        assertEquals(chain.toString(), feature, chain.filterIsInstance<PackageAccessException>().firstOrNull()?.feature?.name)
    }

    /**
     * Read fresh on each call, so waitFor can poll it.
     */
    private fun primary() = runBlocking {
        get<BiometricDeviceRepository>(BiometricDeviceRepository::class.java).getPrimaryDeviceForType(BiometricType.BLOOD_GLUCOSE)
    }

    /** A Bluetooth peripheral as the SDK's catalogue describes it. */
    private fun catalogued(id: Int): BluetoothPeripheral =
        ApplicationProvider.getApplicationContext<Context>().assets.open("json/bluetooth.json").reader()
            .use { Gson().fromJson(it, Array<BluetoothPeripheral>::class.java) }.single { it.peripheralID == id }

    /**
     * A minimal Bluetooth peripheral built from JSON holding only id, manufacturer, model and
     * type.
     */
    private fun meter(id: Int, model: String): BluetoothPeripheral = Gson().fromJson(
        """{"id":$id,"manufacturer":"Other","model":"$model","type":"Glucose Meter"}""", BluetoothPeripheral::class.java)

    /**
     * Collects every TextView's text under a view, depth-first in child order.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()
}
