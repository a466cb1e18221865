package com.valtarel.me.survey

import com.valtarel.me.main.MainActivity
import com.valtarel.me.survey.ui.QualtricsTaskActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/**
 * A Qualtrics task the server sends with no environment opens. A class of its own: the checklist of a second
 * test in one class (one process) does not show that test's tasks.
 */
@RunWith(RobolectricTestRunner::class)
class QualtricsNoEnvironmentTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun taskWithNullEnvironmentOpens() {
        val start = Host.signIn("qualtrics.plain@example.com")
        val user = Host.server.state.userByEmail("qualtrics.plain@example.com")
        Host.server.state.addTask(user, LocalDate.now(), "qualtrics", "Quick survey", """{"intercept_id":"SI_8","survey_id":"SV_8"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        Host.waitFor { "Quick survey" in Host.shownTexts(main) }
        shadowOf(main).clearNextStartedActivities()
        Host.tapRow(main, "Quick survey")
        val screen = Robolectric.buildActivity(QualtricsTaskActivity::class.java, Host.nextStarted(main)).setup().get()
        Host.waitFor { "Quick survey" in Host.shownTexts(screen) }
    }
}
