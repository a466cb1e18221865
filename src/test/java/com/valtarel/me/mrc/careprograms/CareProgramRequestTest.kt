/*
 * Walks from the resources tab through health topics, the programs under the cardiovascular topic
 * and one program's details to a request to enrol. Each screen is built by hand from the intent
 * its predecessor started, and Host.tap clicks Compose nodes by their text. Two programs share the
 * topic and the member is enrolled in one. The test waits for the submitted alert, then checks
 * that the server holds exactly one request from this member, for the other program.
 */
package com.valtarel.me.mrc.careprograms

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.mrc.careprograms.ui.CareProgramListActivity
import com.valtarel.me.mrc.careprograms.ui.HealthTopicListActivity
import com.valtarel.me.testing.Host
import com.valtarel.me.ui.profile.CareProgramDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Health topics, the programs under one, a program's details and
 * a request to enrol that the server records.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CareProgramRequestTest {

    /**
     * Finds the Compose content of each activity built below, so taps need no handle on the
     * screens.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun browseTopicOpenProgramAndRequestToEnrol() {
        // Seeded before sign-in: the app fetches health topics and programs in its launch tasks.
        val state = Host.server.state
        // Both programs are tagged with the same topic, so the topic's list has two entries.
        val enrolled = state.addCareProgram("Walk More", "Steps each day", "EDUCATIONAL")
        enrolled.healthTopics.add("CARDIOVASCULAR_HEALTH")
        val offered = state.addCareProgram("Pressure Check", "Know your numbers", "EDUCATIONAL")
        offered.healthTopics.add("CARDIOVASCULAR_HEALTH")
        // The block given to signIn adds Walk More to the member's enrolled programs before the
        // app starts, so the request is expected for Pressure Check.
        val intent = Host.signIn("browse@example.com") { it.enrolledPrograms.add(enrolled.id) }
        val user = state.userByEmail("browse@example.com")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_resources
        val viewAll = main.findViewById<View>(R.id.health_topics_navigation)
        Host.waitFor { viewAll.isShown }
        viewAll.performClick()

        val topics = Robolectric.buildActivity(HealthTopicListActivity::class.java, Host.nextStarted(main)).setup().get()
        Host.tap(compose, main.getString(R.string.cardiovascular_health))
        val programs = Robolectric.buildActivity(CareProgramListActivity::class.java, Host.nextStarted(topics)).setup().get()
        Host.tap(compose, "Pressure Check")
        // The details screen only needs to be running; it is driven through the compose rule.
        Robolectric.buildActivity(CareProgramDetailsActivity::class.java, Host.nextStarted(programs)).setup()
        Host.tap(compose, main.getString(R.string.request_to_enroll))
        // The confirm button is matched by the request string in upper case, the form it is shown
        // in.
        Host.tap(compose, main.getString(R.string.request).uppercase())

        Host.waitFor { compose.onAllNodesWithText(main.getString(R.string.request_submitted_alert_message)).fetchSemanticsNodes().isNotEmpty() }
        // single fails if the member made no request or more than one.
        val request = state.careProgramRequests.single { it.requestedBy == user.id }
        assertEquals(offered.id, request.careProgramId)
    }
}
