/*
 * Opens the Me tab for a member with seeded readings and checks what its widgets show: the weight
 * value and the checklist widget, and, in the second test, the glucose widget's data points when
 * two readings share one day. Widgets are found either by scanning their visible text or, for
 * glucose, by taking the view model from the row's data binding. Each test seeds the server inside
 * Host.openMain, then selects the Me tab and waits for the feed before asserting.
 */
package com.valtarel.me.me

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.databinding.BloodSugarWidgetBinding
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
import java.util.Date
import java.time.temporal.ChronoUnit

/** The Me tab's widgets from the server's readings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class MeFeedTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    private fun openMeTab(): MainActivity {
        val now = Instant.now()
        val main = Host.openMain { user ->
            Host.server.state.addReading(user, "weight", now.minus(2, ChronoUnit.DAYS), 182.0)
            // An hour old, so 180.5 is the newest weight the widget reports.
            Host.server.state.addReading(user, "weight", now.minus(1, ChronoUnit.HOURS), 180.5)
            // Its 128/84 text is what openMeTab waits for, as a sign the feed is bound.
            Host.server.state.addReading(user, "blood_pressure", now.minus(1, ChronoUnit.HOURS), 128.0, 84.0)
            Host.server.state.addReading(user, "blood_glucose", now.minus(1, ChronoUnit.HOURS), 112.0).relationshipToMeal = "pre_lunch"
        }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        Host.waitFor { main.findViewById<RecyclerView>(R.id.me_recycler_view)?.let { widgetWith(it, "128/84") } != null }
        return main
    }

    @Test
    fun widgetsShowTheServersReadings() {
        val main = openMeTab()
        Host.screenshot(main, File("target/me.png"))
        val feed = main.findViewById<RecyclerView>(R.id.me_recycler_view)
        // List.contains matches a whole text, so some single view in the weight widget must read
        // exactly 180.
        assertTrue(widgetWith(feed, "Weight")!!.let { texts(it).contains("180") })
        // The checklist widget is expected here even though no checklist data is seeded.
        assertTrue(widgetWith(feed, "Checklist completion") != null)
    }

    @Test
    fun twoGlucoseReadingsOnOneDayBothTakeThatDaysEmptyPlace() {
        val day = LocalDate.now().minusDays(3)
        // Turns an hour on that local day into an instant in the system zone, so 8:00 and 20:00
        // land on the same calendar day.
        val at = { hour: Int -> day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant() }
        val main = Host.openMain { user ->
            Host.server.state.addReading(user, "blood_glucose", at(8), 95.0).relationshipToMeal = "pre_lunch"
            Host.server.state.addReading(user, "blood_glucose", at(20), 150.0).relationshipToMeal = "two_hours_post_dinner"
        }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        val feed = main.findViewById<RecyclerView>(R.id.me_recycler_view)
        // Finds the row whose binding is a BloodSugarWidgetBinding and returns its view model. The
        // result is null until that row is attached and bound.
        val widget = { (0 until feed.childCount).firstNotNullOfOrNull { (DataBindingUtil.findBinding<ViewDataBinding>(feed.getChildAt(it)) as? BloodSugarWidgetBinding)?.viewModel } }
        Host.waitFor { widget() != null }
        // The day with readings shows both of them and no empty point.
        val date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())
        // Sorting makes the order of the points irrelevant. Any extra point on that day, such as
        // an empty one, would break the equality.
        assertEquals(listOf(95f, 150f), widget()!!.dataPoints.filter { it.date == date }.map { it.value }.sortedBy { it })
    }

    /**
     * Looks only at attached rows and returns the first one showing the text, or null.
     */
    private fun widgetWith(feed: RecyclerView, text: String): View? =
        (0 until feed.childCount).map { feed.getChildAt(it) }.firstOrNull { child -> texts(child).any { it.contains(text) } }

    /**
     * Collects every TextView's text in depth-first order. Other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
