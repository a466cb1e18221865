package com.valtarel.me.me

import android.app.Activity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.me.healthtracker.HealthTrackerFlowActivity
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.testing.Host
import com.valtarel.me.ui.profile.CareProgramDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The Me tab's health tracker: a biometric, then a tracker program, then a request to enrol. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HealthTrackerTest {

    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun chooseWeightThenATrackerAndRequestToEnrol() {
        val main = openMeAtTrackerTile("tracker@example.com")
        Host.tap(main, R.id.browse_trackers_button)

        val flow = Robolectric.buildActivity(HealthTrackerFlowActivity::class.java, Host.nextStarted(main)).setup().get()
        Host.tap(compose, "Weight")
        Host.tap(compose, "Scale Coach")
        val request = shadowOf(flow).nextStartedActivityForResult
        val details = Robolectric.buildActivity(CareProgramDetailsActivity::class.java, request.intent).setup().get()
        Host.tap(compose, main.getString(R.string.request_to_enroll))
        Host.tap(compose, main.getString(R.string.request).uppercase())
        // The sent dialog's OK (the hidden info sheet holds another OK, composed first).
        val ok = hasText(main.getString(R.string.btn_dialog_ok)) and hasAnyAncestor(isDialog())
        Host.waitFor { compose.onAllNodes(ok).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(ok).onFirst().performClick()
        // The compose rule's clock drives recomposition (the RequestSuccess branch that sets the
        // result and finishes): idling the main looper alone never gets there.
        Host.waitFor { compose.waitForIdle(); details.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        shadowOf(flow).receiveResult(request.intent, shadowOf(details).resultCode, shadowOf(details).resultIntent)

        Host.waitFor { compose.onAllNodesWithText(main.getString(R.string.activation_care_program_confirmation)).fetchSemanticsNodes().isNotEmpty() }
        Host.screenshot(flow, File("target/health-tracker.png"))
        val state = Host.server.state
        val tracker = state.carePrograms.single { it.name == "Scale Coach" }
        val user = state.userByEmail("tracker@example.com")
        assertEquals(tracker.id, state.careProgramRequests.single { it.requestedBy == user.id }.careProgramId)
    }
}

/** Signs a member in to the Me tab, with a tracker program in one of their health topics, and
 * scrolls the feed down to the tracker tile it brings. */
fun openMeAtTrackerTile(email: String): MainActivity {
    // Seeded before sign-in: the launch tasks fetch the programs and the member's health topics.
    val state = Host.server.state
    val enrolled = state.addCareProgram("Heart Basics", "Know your heart", "EDUCATIONAL")
    enrolled.healthTopics.add("CARDIOVASCULAR_HEALTH")
    val tracker = state.addCareProgram("Scale Coach", "Weigh in each week", "HEALTH_TRACKER")
    tracker.biometricType = "Weight"
    tracker.healthTopics.add("CARDIOVASCULAR_HEALTH")
    val controller = Robolectric.buildActivity(MainActivity::class.java,
        Host.signIn(email) { it.enrolledPrograms.add(enrolled.id) }).setup()
    val main = controller.get()
    main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
    // The launch fetches (topics, programs) land in the background; once they have, the member
    // comes back to the app and the Me tab, which reads its tracker preference on resume, offers the tile.
    val topics = KoinJavaComponent.get<HealthTopicRepository>(HealthTopicRepository::class.java, named("remote"))
    Host.waitFor { topics.healthTopicsStateFlow.value.isNotEmpty() &&
        runBlocking { topics.allCareProgramsStateFlow.first() } is RepositoryResponse.RepositorySuccess }
    controller.pause().resume()
    // The tile is the feed's last row, below the fold: the member scrolls down to it.
    val feed = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.me_recycler_view)
    Host.waitFor { feed.adapter?.let { feed.scrollToPosition(it.itemCount - 1) }
        main.findViewById<android.view.View>(R.id.browse_trackers_button)?.isShown == true }
    return main
}
