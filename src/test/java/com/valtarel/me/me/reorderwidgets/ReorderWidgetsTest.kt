package com.valtarel.me.me.reorderwidgets

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
import org.robolectric.shadows.ShadowDialog
import java.time.Instant

/** Issue 7, job 5: the order chosen in the sort sheet is kept and the feed follows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class ReorderWidgetsTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun movedWidgetLeadsTheFeed() {
        val main = Host.openMain { user -> Host.server.state.addReading(user, "weight", Instant.now(), 180.0) }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        val feed = main.findViewById<RecyclerView>(R.id.me_recycler_view)
        Host.waitFor { feed.childCount > 1 }
        assertTrue(texts(feed.getChildAt(0)).any { it.contains("Checklist completion") })

        shadowOf(main).clickMenuItem(R.id.action_sort)
        Host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter != null }
        val sheet = ShadowDialog.getLatestDialog()
        // A drag of the first card one place down, as the touch helper reports it.
        (sheet.findViewById<RecyclerView>(R.id.recycler_view).adapter as ReorderWidgetsAdapter).onItemMove(0, 1)
        sheet.findViewById<View>(R.id.save).performClick()

        Host.waitFor { !texts(feed.getChildAt(0)).any { it.contains("Checklist completion") } }
        assertTrue(texts(feed.getChildAt(1)).any { it.contains("Checklist completion") })
    }

    @Test
    fun aWidgetDraggedOntoTheTrackerTileIsRefused() {
        // A tracker program in one of the member's health topics brings the tracker tile, as in HealthTrackerTest.
        val state = Host.server.state
        val enrolled = state.addCareProgram("Heart Basics", "Know your heart", "EDUCATIONAL")
        enrolled.healthTopics.add("CARDIOVASCULAR_HEALTH")
        val tracker = state.addCareProgram("Scale Coach", "Weigh in each week", "HEALTH_TRACKER")
        tracker.biometricType = "Weight"
        tracker.healthTopics.add("CARDIOVASCULAR_HEALTH")
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Host.signIn("tile@example.com") { it.enrolledPrograms.add(enrolled.id) }).setup()
        val main = controller.get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        val topics = KoinJavaComponent.get<HealthTopicRepository>(HealthTopicRepository::class.java, named("remote"))
        Host.waitFor { topics.healthTopicsStateFlow.value.isNotEmpty() &&
            runBlocking { topics.allCareProgramsStateFlow.first() } is RepositoryResponse.RepositorySuccess }
        controller.pause().resume()
        val feed = main.findViewById<RecyclerView>(R.id.me_recycler_view)
        Host.waitFor { feed.adapter?.let { feed.scrollToPosition(it.itemCount - 1) }
            main.findViewById<View>(R.id.browse_trackers_button)?.isShown == true }

        shadowOf(main).clickMenuItem(R.id.action_sort)
        Host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter != null }
        val adapter = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view).adapter as ReorderWidgetsAdapter
        // The last widget dragged down onto the tile below it, as the touch helper reports it.
        val tile = adapter.itemCount - 1
        assertFalse(adapter.onItemMove(tile - 1, tile))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
