/*
 * Runs a two-question survey end to end against the stub server. It signs a member in, seeds a
 * survey task for today, and opens the task from the checklist. It checks two of three boxes on
 * the first question and moves on to the second. It then presses back and asserts that the same
 * boxes are checked again and that Next is still enabled. Host.pointAppAtServer must run before
 * each test, and Host.reset stops Koin after it so the next test's Application can start it again.
 */
package com.valtarel.me.survey

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.survey.ui.SurveyTaskActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate

/** A multi-select survey question keeps its checked boxes when the member goes back to it (own class: a second survey run in SurveyTaskTest times out). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SurveyMultiSelectTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun multiSelectAnswerIsShownAgainOnBack() {
        val start = Host.signIn("symptoms@example.com")
        val user = Host.server.state.userByEmail("symptoms@example.com")
        // The task data is JSON. "length" gives the question count, and each question n has
        // question_n, type_n and option_n. The three boxes found later, one per word, show that
        // '#' separates option_1's choices.
        Host.server.state.addTask(user, LocalDate.now(), "survey", "Symptom check", """{"length":2,
            "question_1":"Any symptoms?","type_1":"multiselect_any","option_1":"Cough#Fever#Pain",
            "question_2":"Your weight","type_2":"textbox","option_2":"numeric"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        Host.waitFor { "Symptom check" in Host.shownTexts(main) }
        Host.tapRow(main, "Symptom check")
        // Under Robolectric the checklist tap only records the intent it starts, so the survey
        // activity is built from that intent here.
        val survey = Robolectric.buildActivity(SurveyTaskActivity::class.java, Host.nextStarted(main)).setup().get()
        fun shown(id: Int) = survey.findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()
        // Collects the views whose text matches (flag 1 matches shown text), and single() fails
        // the test if there are none or several.
        fun box(text: String) = arrayListOf<View>().also { survey.window.decorView.findViewsWithText(it, text, 1) }.single() as CheckBox
        Host.waitFor { shown(R.id.tv_prompt) == "Any symptoms?" }
        box("Cough").performClick()
        box("Pain").performClick()
        survey.findViewById<Button>(R.id.survey_next).performClick()
        Host.waitFor { shown(R.id.tv_prompt) == "Your weight" }

        // Back on the second question returns to the first question rather than leaving the
        // survey, which the prompt wait below proves.
        survey.onBackPressed()
        Host.waitFor { shown(R.id.tv_prompt) == "Any symptoms?" }
        // The pattern true, false, true matches the two clicks made earlier on Cough and Pain,
        // with Fever left alone.
        assertEquals(listOf(true, false, true), listOf("Cough", "Fever", "Pain").map { box(it).isChecked })
        // The restored choices must count as an answer, so Next is enabled without any new tap.
        assertTrue(survey.findViewById<Button>(R.id.survey_next).isEnabled)
    }
}
