/*
 * Registers an intercept with the Qualtrics SDK, adds a qualtrics task naming it and opens the
 * task from the checklist. The task screen starts a view intent for the intercept's URL, with the
 * task's locale added as Q_Language. The intercept is then removed and the screen is paused and
 * resumed, after which the task is awaited as completed on the server.
 */
package com.valtarel.me.survey

import android.content.Intent
import com.qualtrics.digital.Qualtrics
import com.valtarel.me.main.MainActivity
import com.valtarel.me.survey.ui.QualtricsTaskActivity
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

/** A Qualtrics task: the intercept is shown, and once it no longer passes the task is completed on the server. */
@RunWith(RobolectricTestRunner::class)
class QualtricsTaskTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun takenSurveyCompletesTheTask() {
        // SI_7 is the same id as the task's intercept_id below.
        Qualtrics.instance().registerIntercept("SI_7", "https://survey.example/jfe/form/SV_7?Q_CHL=si")
        val start = Host.signIn("qualtrics@example.com")
        val user = Host.server.state.userByEmail("qualtrics@example.com")
        val task = Host.server.state.addTask(user, LocalDate.now(), "qualtrics", "Experience survey",
            """{"intercept_id":"SI_7","survey_id":"SV_7","environment":"production","locale":"es"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        Host.waitFor { "Experience survey" in Host.shownTexts(main) }
        shadowOf(main).clearNextStartedActivities()
        Host.tapRow(main, "Experience survey")
        // The controller is kept so the screen can be paused and resumed later.
        val controller = Robolectric.buildActivity(QualtricsTaskActivity::class.java, Host.nextStarted(main)).setup()
        val shown = Host.nextStarted(controller.get())
        assertEquals(Intent.ACTION_VIEW, shown.action)
        // The task's locale es is appended to the registered URL's existing query as
        // Q_Language=es.
        assertEquals("https://survey.example/jfe/form/SV_7?Q_CHL=si&Q_Language=es", shown.dataString)

        Qualtrics.instance().removeIntercept("SI_7") // taken: the intercept no longer passes
        // Completion is awaited only after the screen resumes with the intercept gone.
        controller.pause().resume()
        Host.waitFor { task.completed }
    }
}
