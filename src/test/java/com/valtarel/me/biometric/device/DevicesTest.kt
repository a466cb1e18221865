package com.valtarel.me.biometric.device

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.app.AlertDialog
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

/** Issue 8: the app's device screens. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    /** Job 1: the picker asks the SDK for its catalogue, and the SDK's licence gate refuses. */
    @Test
    fun addingADeviceMeetsTheLicenceGate() {
        val main = Host.openMain { it.deviceBiometricTypes.add(BLOOD_GLUCOSE_KEY) }
        val add = Robolectric.buildActivity(BiometricActivity::class.java, BiometricActivity.newIntent(main)).setup().get()
        val thrown = assertThrows(Exception::class.java) {
            add.findViewById<Button>(R.id.peripheral_intro_button_ok).performClick()
            shadowOf(add.mainLooper).idle()
        }
        val refused = generateSequence<Throwable>(thrown) { it.cause }.filterIsInstance<PackageAccessException>().first()
        assertEquals("OCR", refused.feature.name)
    }

    /** Job 5: list the paired devices, open one, make it primary, then remove it. */
    @Test
    fun managePairedDevices() {
        val main = Host.openMain()
        val repository = get<BiometricDeviceRepository>(BiometricDeviceRepository::class.java)
        runBlocking {
            repository.saveDevice(BiometricDevice(meter(1000, "Meter A"), Calendar.getInstance()))
            repository.saveDevice(BiometricDevice(meter(1001, "Meter B"), Calendar.getInstance()))
        }
        val list = Robolectric.buildActivity(BiometricDevicesAdminListActivity::class.java,
            BiometricDevicesAdminListActivity.getStartingIntent(main)).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.peripheral_list)
        Host.waitFor { rows.childCount == 2 }
        val first = rows.getChildAt(0)
        assertEquals(listOf("Other Meter A", "Other Meter B"), (0..1).map { texts(rows.getChildAt(it)).first() })

        first.performClick()
        val admin = Robolectric.buildActivity(BiometricDeviceAdminActivity::class.java, Host.nextStarted(list)).setup().get()
        admin.findViewById<View>(R.id.btnMakePrimary).performClick()
        Host.waitFor { primary()?.deviceId == 1000 }

        admin.findViewById<Button>(R.id.btn_disconnect).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.waitFor { admin.isFinishing }
        Host.waitFor { rows.childCount == 1 }
        assertEquals(1001, primary()?.deviceId)
        assertEquals(listOf(1001), runBlocking { repository.getBiometricDevices().first().map { it.deviceId } })
    }

    private fun primary() = runBlocking {
        get<BiometricDeviceRepository>(BiometricDeviceRepository::class.java).getPrimaryDeviceForType(BiometricType.BLOOD_GLUCOSE)
    }

    private fun meter(id: Int, model: String): BluetoothPeripheral = Gson().fromJson(
        """{"id":$id,"manufacturer":"Other","model":"$model","type":"Glucose Meter"}""", BluetoothPeripheral::class.java)

    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()
}
