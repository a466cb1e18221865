/*
 * Checks that the survey orders items by their calibration rather than by form order. item and
 * calibration build the two JSON documents for addCustomSurvey from an id. Each item gets the
 * responses Never, Often and Always, and each calibration gets the given A_GRM with fixed
 * thresholds. The test answers Often twice, then checks the order the prompts appeared in, the
 * completion screen's intent and the answers the server stored on the task.
 */
package com.valtarel.me.survey

import android.view.View
import android.widget.Button
import android.widget.RadioButton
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

/** An adaptive PROMIS-CAT survey: form and calibration from the server, items chosen and scored by irt. */
@RunWith(RobolectricTestRunner::class)
class PromisCatTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    /**
     * Order comes from the id's last character, so I1 has Order 1 and I2 has Order 2. Response ids
     * are the item id plus -1, -2 or -3.
     */
    private fun item(id: String, prompt: String) = """{"ID":"$id","FormItemOID":"$id","Order":"${id.last()}","Elements":[
        {"ElementOID":"e$id","Description":"$prompt","ElementOrder":"1"},
        {"ElementOID":"m$id","Description":"","ElementOrder":"2","Map":[
          {"ElementOID":"m$id","Description":"Never","Position":"1","Value":"1","ItemResponseOID":"$id-1","FormItemOID":"$id"},
          {"ElementOID":"m$id","Description":"Often","Position":"2","Value":"2","ItemResponseOID":"$id-2","FormItemOID":"$id"},
          {"ElementOID":"m$id","Description":"Always","Position":"3","Value":"3","ItemResponseOID":"$id-3","FormItemOID":"$id"}]}]}"""

    /**
     * Only responses 1 and 2 get thresholds, -0.5 and 0.8, and a goes into A_GRM unchanged as a
     * string.
     */
    private fun calibration(id: String, a: String) = """{"ID":"$id","FormItemOID":"$id","A_GRM":"$a","Map":[
        {"StepOrder":"1","ItemResponseOID":"$id-1","Threshold":"-0.5"},{"StepOrder":"2","ItemResponseOID":"$id-2","Threshold":"0.8"}]}"""

    @Test
    fun itemsAreChosenAndScoredByIrt() {
        // MinNumItems and MaxNumItems are both 2 and the form holds two items, so the test expects
        // both items to be asked before the completion screen.
        val props = mapOf("MinNumItems" to "2", "MaxNumItems" to "2", "MaxStdErr" to "0.1", "MinTheta" to "-4",
            "MaxTheta" to "4", "ThetaIncrement" to "0.1", "DistMean" to "0", "DistStdDev" to "1")
            .entries.joinToString(",") { """{"${it.key}":"${it.value}"}""" }
        // I2 is listed second in the form but has the larger A_GRM, 2.5 against 1.1.
        Host.server.state.addCustomSurvey("cat-7", """{"Items":[${item("I1", "I felt tired")},${item("I2", "I slept badly")}]}""",
            """{"Properties":[$props],"Items":[${calibration("I1", "1.1")},${calibration("I2", "2.5")}]}""")
        val start = Host.signIn("cat@example.com")
        val user = Host.server.state.userByEmail("cat@example.com")
        val task = Host.server.state.addTask(user, LocalDate.now(), "survey", "Fatigue", """{"length":1,
            "question_1":"Fatigue","type_1":"custom","option_1":"cat-7","completed_message":"Scored, thank you"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        Host.waitFor { "Fatigue" in Host.shownTexts(main) }
        shadowOf(main).clearNextStartedActivities()
        Host.tapRow(main, "Fatigue")
        val cat = Robolectric.buildActivity(PromisCatActivity::class.java, Host.nextStarted(main)).setup().get()
        val prompts = mutableListOf<String>()
        // Each round waits for a non-empty prompt, because the next item appears only after the
        // previous Next is handled.
        repeat(2) {
            Host.waitFor { cat.findViewById<TextView>(R.id.tv_prompt)?.text?.isNotEmpty() == true }
            prompts += cat.findViewById<TextView>(R.id.tv_prompt).text.toString()
            // findViewsWithText matches without regard to case, and single() fails if more than
            // one view shows Often at once.
            val often = arrayListOf<View>().also { cat.window.decorView.findViewsWithText(it, "Often", View.FIND_VIEWS_WITH_TEXT) }
            (often.single() as RadioButton).performClick()
            cat.findViewById<Button>(R.id.survey_next).performClick()
        }
        // After the second Next, the survey starts the completion screen with the task's
        // completed_message as extra_message.
        val done = Host.nextStarted(cat)
        assertEquals(SurveyCompletedMessageActivity::class.java.name, done.component?.className)
        assertEquals("Scored, thank you", done.getStringExtra("extra_message"))
        // Completion and the sent data can arrive after the screen starts, so both are awaited.
        Host.waitFor { task.completed && task.sentBackData != null }
        // irt asks the more discriminating item (A_GRM 2.5) first, not the form's first item
        assertEquals(listOf("I slept badly", "I felt tired"), prompts)
        // the server keeps each item with the response chosen, under answer_1
        val answers = task.sentBackData.getAsJsonObject("answer_1").getAsJsonArray("answers").map { it.asJsonObject }
        // Each stored answer pairs the item id with the chosen response id. Often is position 2,
        // which gives I2-2 and I1-2, in the order the items were asked.
        assertEquals(listOf("I2" to "I2-2", "I1" to "I1-2"),
            answers.map { it["questionTemplateId"].asString to it["answerTemplateId"].asString })
    }
}
