/*
 * Signs in a member whose device biometric types include blood glucose, and adds a one-question
 * survey task tied to that type. A paired meter and one reading are stored directly through the
 * repository and DAO that Koin provides. The survey is opened from the checklist, and tapping sync
 * with device brings up an AlertDialog whose positive button fills the numeric answer. The test
 * then submits the answer and checks what the server saved.
 */
package com.valtarel.me.survey

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.google.gson.Gson
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BLOOD_GLUCOSE_KEY
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.BiometricReading
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.biometric.device.data.BiometricReadingDao
import com.valtarel.me.main.MainActivity
import com.valtarel.me.survey.ui.SurveyTaskActivity
import com.valtarel.me.testing.Host
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate
import org.threeten.bp.OffsetDateTime
import java.util.Calendar

/**
 * Device reading: a survey's blood sugar question is answered with a reading from the
 * member's paired meter. Pairing and syncing pass the SDK's licence gate, so the test starts behind it:
 * the meter is paired and its reading already synced into the app's store.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SurveyDeviceReadingTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun bloodSugarQuestionTakesTheMetersReading() {
        // The lambda adds the glucose key to the user's deviceBiometricTypes on the stub server.
        val start = Host.signIn("meter@example.com") { it.deviceBiometricTypes.add(BLOOD_GLUCOSE_KEY) }
        val user = Host.server.state.userByEmail("meter@example.com")
        // biometric_type_1 ties question 1, a numeric textbox, to the glucose key.
        val task = Host.server.state.addTask(user, LocalDate.now(), "survey", "Sugar check", """{"length":1,
            "question_1":"Your blood sugar","type_1":"textbox","option_1":"numeric","biometric_type_1":"$BLOOD_GLUCOSE_KEY",
            "completed_message":"Thanks"}""")
        // The meter is built from JSON with Gson; its id, 1000, is the same value the reading
        // below carries.
        val meter = Gson().fromJson("""{"id":1000,"manufacturer":"Other","model":"Meter A","type":"Glucose Meter"}""", BluetoothPeripheral::class.java)
        val reading = BiometricReading("r1", 112.4, BiometricType.findTypeForKey(BLOOD_GLUCOSE_KEY), 1000, "BT", OffsetDateTime.now())
        // runBlocking waits for both suspend writes, so the meter and reading are stored before
        // MainActivity starts.
        runBlocking {
            get<BiometricDeviceRepository>(BiometricDeviceRepository::class.java).saveDevice(BiometricDevice(meter, Calendar.getInstance()))
            get<BiometricReadingDao>(BiometricReadingDao::class.java).insertReading(reading)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        Host.waitFor { "Sugar check" in Host.shownTexts(main) }
        Host.tapRow(main, "Sugar check")
        val survey = Robolectric.buildActivity(SurveyTaskActivity::class.java, Host.nextStarted(main)).setup().get()
        Host.waitFor { survey.findViewById<TextView>(R.id.tv_prompt)?.text == "Your blood sugar" }

        survey.findViewById<Button>(R.id.sync_with_device).performClick()
        // The dialog appears asynchronously after the sync click, so the wait comes before its
        // positive button is pressed.
        Host.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The stored reading is 112.4, and the field shows 112, without the fractional part.
        Host.waitFor { survey.findViewById<EditText>(R.id.edit_text).text.toString() == "112" }
        Host.screenshot(survey, File("target/survey-reading.png"))
        survey.findViewById<Button>(R.id.survey_next).performClick()
        Host.waitFor { task.completed }
        // The server gets the answer as the string shown in the field, 112, not the raw 112.4.
        assertEquals("112", task.sentBackData["answer_1"].asString)
    }
}
