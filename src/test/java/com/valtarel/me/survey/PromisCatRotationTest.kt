/*
 * Seeds the stub server with a one-item custom survey form and its calibration, signs a member in,
 * and adds a survey task that names that form. The task is opened from the checklist, and the
 * resulting PromisCatActivity is recreated at once. The test checks that exactly one fragment sits
 * in R.id.container and that the item's prompt still appears. The completion screen is built
 * straight from an intent carrying only the message extra, recreated the same way and checked for
 * a single container fragment.
 */
package com.valtarel.me.survey

import android.content.Intent
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.survey.ui.PromisCatActivity
import com.valtarel.me.survey.ui.SurveyCompletedMessageActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/**
 * A rotated PROMIS-CAT survey and its completion screen each keep one working page. A class of its own: the
 * checklist of a second test in one class (one process) does not show that test's tasks.
 */
@RunWith(RobolectricTestRunner::class)
class PromisCatRotationTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun rotatedSurveyAndItsCompletionKeepOneWorkingScreen() {
        // Properties go out as a list of one-key objects, so MinNumItems 1 becomes
        // {"MinNumItems":"1"}. Both item limits are 1, matching the form's single item.
        val props = mapOf("MinNumItems" to "1", "MaxNumItems" to "1", "MaxStdErr" to "0.1", "MinTheta" to "-4",
            "MaxTheta" to "4", "ThetaIncrement" to "0.1", "DistMean" to "0", "DistStdDev" to "1")
            .entries.joinToString(",") { """{"${it.key}":"${it.value}"}""" }
        // The first JSON is the form: item I1 with its prompt element and a three-option response
        // map. The second is the calibration, with A_GRM and thresholds for responses I1-1 and
        // I1-2.
        Host.server.state.addCustomSurvey("cat-8", """{"Items":[{"ID":"I1","FormItemOID":"I1","Order":"1","Elements":[
            {"ElementOID":"eI1","Description":"I felt tired","ElementOrder":"1"},
            {"ElementOID":"mI1","Description":"","ElementOrder":"2","Map":[
              {"ElementOID":"mI1","Description":"Never","Position":"1","Value":"1","ItemResponseOID":"I1-1","FormItemOID":"I1"},
              {"ElementOID":"mI1","Description":"Often","Position":"2","Value":"2","ItemResponseOID":"I1-2","FormItemOID":"I1"},
              {"ElementOID":"mI1","Description":"Always","Position":"3","Value":"3","ItemResponseOID":"I1-3","FormItemOID":"I1"}]}]}]}""",
            """{"Properties":[$props],"Items":[{"ID":"I1","FormItemOID":"I1","A_GRM":"1.1","Map":[
            {"StepOrder":"1","ItemResponseOID":"I1-1","Threshold":"-0.5"},{"StepOrder":"2","ItemResponseOID":"I1-2","Threshold":"0.8"}]}]}""")
        val start = Host.signIn("cat.rotate@example.com")
        val user = Host.server.state.userByEmail("cat.rotate@example.com")
        // option_1 carries cat-8, the same id given to addCustomSurvey above.
        Host.server.state.addTask(user, LocalDate.now(), "survey", "Fatigue", """{"length":1,
            "question_1":"Fatigue","type_1":"custom","option_1":"cat-8"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        Host.waitFor { "Fatigue" in Host.shownTexts(main) }
        // Clearing the recorded starts makes the next started intent the one from the row tap
        // rather than one from launch.
        shadowOf(main).clearNextStartedActivities()
        Host.tapRow(main, "Fatigue")
        // Calling setup and then recreate stands in for rotation; the second instance is the one
        // checked.
        val cat = Robolectric.buildActivity(PromisCatActivity::class.java, Host.nextStarted(main)).setup().recreate().get()
        assertEquals(1, cat.supportFragmentManager.fragments.count { it.id == R.id.container })
        // Waiting for the prompt confirms that the recreated screen still loads and shows the
        // item.
        Host.waitFor { cat.findViewById<TextView>(R.id.tv_prompt)?.text == "I felt tired" }
        val done = Robolectric.buildActivity(SurveyCompletedMessageActivity::class.java,
            Intent().putExtra("extra_message", "Scored, thank you")).setup().recreate().get()
        assertEquals(1, done.supportFragmentManager.fragments.count { it.id == R.id.container })
    }
}
