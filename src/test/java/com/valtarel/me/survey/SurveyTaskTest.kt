/*
 * Runs a survey task from the checklist to submission against the stub server. The first question
 * is single-choice with per-option feedback, the second is a numeric text box, and then the
 * completion message shows. The test checks that Next without a choice keeps the first prompt and
 * that picking the second option shows the matching feedback. It also checks that the answers
 * reach the server as answer_1 and answer_2, that the task is marked completed, and that the
 * activity stays open while it shows the completion message.
 */
package com.valtarel.me.survey

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.survey.ui.SurveyTaskActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.LocalDate

/** A standard survey from the checklist: questions one by one, option feedback, submit, completion message. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SurveyTaskTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun surveyIsAnsweredAndSubmitted() {
        val start = Host.signIn("survey@example.com")
        val user = Host.server.state.userByEmail("survey@example.com")
        // feedback_1 lines up with option_1's '#'-separated choices, so picking "Bad", the second
        // choice, must show "Rest today", the second feedback. completed_message is the text
        // checked after the last answer.
        val task = Host.server.state.addTask(user, LocalDate.now(), "survey", "Morning check-in", """{"length":2,
            "question_1":"How do you feel?","type_1":"multiple","option_1":"Good#Bad","feedback_1":["Glad to hear","Rest today"],
            "question_2":"Your weight","type_2":"textbox","option_2":"numeric","completed_message":"All done, thanks"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        Host.waitFor { "Morning check-in" in Host.shownTexts(main) }
        Host.tapRow(main, "Morning check-in")
        val survey = Robolectric.buildActivity(SurveyTaskActivity::class.java, Host.nextStarted(main)).setup().get()
        fun shown(id: Int) = survey.findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()
        Host.waitFor { shown(R.id.tv_prompt) == "How do you feel?" }

        survey.findViewById<Button>(R.id.survey_next).performClick() // nothing chosen: refused
        Host.waitFor { true }
        assertEquals("How do you feel?", shown(R.id.tv_prompt))

        // Flag 1 matches a view's shown text. single() fails the test unless exactly one radio
        // button reads "Bad".
        val bad = arrayListOf<android.view.View>().also { survey.window.decorView.findViewsWithText(it, "Bad", 1) }
        (bad.single() as RadioButton).performClick()
        survey.findViewById<Button>(R.id.survey_next).performClick()
        // The feedback for the chosen option appears in its own message view before the next
        // question.
        Host.waitFor { shown(R.id.message) == "Rest today" }
        // The feedback has to be dismissed before the second question's prompt shows.
        survey.findViewById<Button>(R.id.dismiss_button).performClick()
        Host.waitFor { shown(R.id.tv_prompt) == "Your weight" }
        // The text box takes the numeric answer as plain text, and it is sent back as the string
        // "72".
        survey.findViewById<EditText>(R.id.edit_text).setText("72")
        survey.findViewById<Button>(R.id.survey_next).performClick()
        Host.waitFor { shown(R.id.message) == "All done, thanks" }
        // The PNG goes under target/ so the finished screen can be viewed after the run.
        Host.screenshot(survey, File("target/survey.png"))
        // The answers reach the server in the background, so completion is waited for rather than
        // asserted at once.
        Host.waitFor { task.completed }
        // The single-choice answer is sent back as the chosen option's text, not its position.
        assertEquals("Bad", task.sentBackData["answer_1"].asString)
        assertEquals("72", task.sentBackData["answer_2"].asString)
        // The completion message is shown inside the survey activity, which has not begun
        // finishing.
        assertFalse(survey.isFinishing)
    }
}
