/*
 * Opens the Me tab for a member with seeded glucose, weight and blood pressure readings, taps one
 * biometric widget, and checks the history screen it starts: the readings it lists or charts, and
 * the CSV it hands to the share chooser. openMeTab seeds the server and waits for the feed.
 * openHistory taps the widget, checks which activity was started, and builds that activity from
 * the captured intent. assertCsvShared presses share, unwraps the chooser and reads the file
 * behind its stream. widgetWith and texts find rows by the text they display.
 */
package com.valtarel.me.me

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryActivity
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryActivity
import com.valtarel.me.main.MainActivity
import com.valtarel.me.me.bloodpressure.BloodPressureActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/** Each biometric's history from its Me widget: chart, list and the CSV shared. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class BiometricHistoryTest {

    @Before fun setUp() = Host.pointAppAtServer()

    /**
     * Runs after every test, pass or fail, to undo the Host state that setUp prepared.
     */
    @After fun tearDown() = Host.reset()

    private fun openMeTab(): MainActivity {
        // One instant for all the relative timestamps below, so the hour and day offsets are
        // measured from the same moment.
        val now = Instant.now()
        val main = Host.openMain { user ->
            if (user.readings.isNotEmpty()) return@openMain // the member is reused by the class's other tests
            // Blood glucose first: the member's first biometric type is the one its history shows.
            Host.server.state.addReading(user, "blood_glucose", now.minus(1, ChronoUnit.HOURS), 112.0).relationshipToMeal = "pre_lunch"
            // This reading is a day older and after dinner. The glucose test's pre-lunch filter
            // must keep 112 and drop this 165.
            Host.server.state.addReading(user, "blood_glucose", now.minus(1, ChronoUnit.DAYS), 165.0).relationshipToMeal = "two_hours_post_dinner"
            // Two days old, so 182 is the oldest weight. The weight test waits for it to appear.
            Host.server.state.addReading(user, "weight", now.minus(2, ChronoUnit.DAYS), 182.0)
            // The newest weight. The weight test expects 180.5 in the shared CSV.
            Host.server.state.addReading(user, "weight", now.minus(1, ChronoUnit.HOURS), 180.5)
            // Two weigh-ins on one day, at different times.
            val day = LocalDate.now().minusDays(3)
            // The 8:00 and 9:00 times are zoned with the system default, so both fall on the same
            // local day. This makes four weight readings in all, which the chart test counts.
            Host.server.state.addReading(user, "weight", day.atTime(8, 0).atZone(ZoneId.systemDefault()).toInstant(), 181.0)
            Host.server.state.addReading(user, "weight", day.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant(), 181.5)
            // Systolic 128 and diastolic 84, which the widget shows as 128/84, the text openMeTab
            // waits for.
            Host.server.state.addReading(user, "blood_pressure", now.minus(1, ChronoUnit.HOURS), 128.0, 84.0)
        }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        // widgetWith scans only attached rows, so this waits until the blood pressure row is laid
        // out and bound.
        Host.waitFor { main.findViewById<RecyclerView>(R.id.me_recycler_view)?.let { widgetWith(it, "128/84") } != null }
        return main
    }

    @Test
    fun weightHistoryShowsTheReadingsAndSharesTheCsv() {
        val history = openHistory("Weight", WeightHistoryActivity::class.java)
        // 182 is the oldest weight. Once its text shows, the screen has bound the server's
        // readings.
        Host.waitFor { texts(history.window.decorView).any { it.contains("182") } }
        // Each of the four readings is plotted once.
        assertEquals(4, history.findViewById<LineChart>(R.id.weight_chart).data.entryCount)
        Host.screenshot(history, File("target/weight-history.png"))
        // 180.5 is the newest weight, so the shared file must include the reading from an hour
        // ago.
        assertCsvShared(history, "180.5")
    }

    @Test
    fun bloodPressureHistoryShowsTheReadingsAndSharesTheCsv() {
        val history = openHistory("Blood pressure", BloodPressureActivity::class.java)
        // containsAll matches whole texts, so the value and the slash must each sit in their own
        // view.
        Host.waitFor { texts(history.window.decorView).containsAll(listOf("128", "/", "84")) }
        Host.screenshot(history, File("target/bp-history.png"))
        assertCsvShared(history, "128/84")
    }

    @Test
    fun bloodGlucoseHistoryShowsTheReadingsAndSharesTheCsv() {
        // The glucose widget is expected to open the generic history activity.
        val history = openHistory("Blood sugar", BiometricHistoryActivity::class.java)
        Host.waitFor { texts(history.window.decorView).containsAll(listOf("112", "165")) }
        // The meal filter: only the readings before lunch stay listed.
        Host.tapRow(history, history.getString(R.string.filter_label_prelunch))
        // Only the list is scanned, so other views on the screen do not affect the filter check.
        Host.waitFor { texts(history.findViewById(R.id.biometric_history_data_list)).let { "112" in it && "165" !in it } }
        Host.screenshot(history, File("target/bg-history.png"))
        assertCsvShared(history, "112")
    }

    /**
     * Each call opens a fresh Me tab. Robolectric records the widget tap's start request instead
     * of launching anything, so the history activity is built from that intent and run through
     * setup.
     */
    private fun <T : Activity> openHistory(widgetText: String, type: Class<T>): T {
        val main = openMeTab()
        // The !! fails the test if no attached row shows the label.
        widgetWith(main.findViewById(R.id.me_recycler_view), widgetText)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // Fails here if the widget started a different screen from the expected type.
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun assertCsvShared(history: Activity, value: String) {
        history.findViewById<View>(R.id.shareReadingsButton).performClick()
        var chooser: Intent? = null
        // Each poll consumes one started intent. The also keeps the last one taken, and polling
        // stops at the first chooser.
        Host.waitFor { shadowOf(history).nextStartedActivity?.also { chooser = it }?.action == Intent.ACTION_CHOOSER }
        // The chooser wraps the real send intent in EXTRA_INTENT. If it is missing, the failure
        // message prints the chooser.
        val share = checkNotNull(chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)) { chooser.toString() }
        val uri = checkNotNull(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)) { share.toString() }
        // Reads the whole shared file through the app's content resolver.
        val csv = history.contentResolver.openInputStream(uri)!!.reader().readText()
        assertTrue(csv, csv.contains(value))
    }

    /**
     * Returns the first attached row with any text containing the given text. A row scrolled out
     * of view is not found.
     */
    private fun widgetWith(feed: RecyclerView, text: String): View? =
        (0 until feed.childCount).map { feed.getChildAt(it) }.firstOrNull { child -> texts(child).any { it.contains(text) } }

    /**
     * Collects the text of every TextView in depth-first order. Any other leaf view contributes
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
