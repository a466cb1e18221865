package com.valtarel.me.stepCount

import android.content.Context
import android.view.View
import android.widget.EditText
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate

/** A new daily step goal from the Me step widget, posted to the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class StepGoalTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun goalFromTheMeWidgetReachesTheServer() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Host.signIn { user ->
            user.passiveTrackingEnabled = false
            Host.server.state.addTask(user, LocalDate.now(), "physical_act", "Walk today", """{"passive_goal_steps": 5000}""")
            // The daily step task as the step-count settings switch it on.
            RuntimeEnvironment.getApplication().getSharedPreferences("PerAppSharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("physical_activity_task_enabled", true).commit()
        }).setup()
        val main = controller.get()
        // The checklist has loaded (and cached) today's tasks, the step task among them.
        Host.waitFor { hasText(main.window.decorView, "Walk today") }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        // The member comes back to the app: the Me tab reads today's cached step task again.
        controller.pause().resume()
        Host.waitFor { main.findViewById<View>(R.id.editStepGoal)?.isShown == true }
        Host.screenshot(main, File("target/stepgoal-me.png"))
        main.findViewById<View>(R.id.editStepGoal).performClick()
        Host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.editText) != null }
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.editText).setText("7500")
        sheet.findViewById<View>(R.id.saveButton).performClick()
        val user = Host.server.state.userByEmail("ana@example.com")
        Host.waitFor { user.stepGoal != null }
        assertEquals(7500, user.stepGoal)
        Host.waitFor { ShadowDialog.getLatestDialog() != sheet }
        assertTrue(hasText(ShadowDialog.getLatestDialog().window!!.decorView, main.getString(R.string.new_step_goal_saved)))
        // Back in the app, the step chart marks the new goal alone: the old goal's line is gone.
        controller.pause().resume()
        val goalLines = { main.findViewById<View>(R.id.chartView).findViewById<BarChart>(R.id.chart).axisLeft.limitLines.map { it.limit } }
        Host.waitFor { 7500f in goalLines() }
        assertEquals(listOf(7500f), goalLines())
    }

    private fun hasText(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) || (v is ViewGroup && (0 until v.childCount).any { hasText(v.getChildAt(it), text) })
}
