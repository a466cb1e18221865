/*
 * Drives the walking-task screen end to end against the stub server that setUp points the app at
 * and tearDown resets. The test signs in a member with a task whose goal is 5000 steps and opens
 * it from the checklist. It submits counts through the edit-step sheet by way of enterSteps, then
 * reads what the server stored on the task. find and clickable are internal, and
 * StepSheetRecreateTest calls them on an instance of this class to locate and tap the same
 * checklist row.
 */
package com.valtarel.me.stepCount

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.stepCount.ui.PhysicalActivityTaskActivity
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
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** Today's steps entered by hand on the daily step task complete it on the server; a lower count is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ManualStepsTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun stepsEnteredByHandCompleteTheTask() {
        // The task is lateinit because it is created only inside the openMain callback; reading it
        // before that callback runs would throw.
        lateinit var task: stubserver.State.Task
        val main = Host.openMain { user ->
            user.passiveTrackingEnabled = false
            task = Host.server.state.addTask(user, LocalDate.now(), "physical_act", "Walk today", """{"passive_goal_steps": 5000}""")
        }
        Host.waitFor { find(main.window.decorView, "Walk today") != null }
        // find returns the title TextView, and clickable climbs from it to the nearest ancestor
        // with a click listener, which is the row that opens the task.
        clickable(find(main.window.decorView, "Walk today")!!).performClick()
        // The screen is built from the intent that main started, so it receives the task that the
        // row tap passed along.
        val screen = Robolectric.buildActivity(PhysicalActivityTaskActivity::class.java, Host.nextStarted(main)).setup().get()

        enterSteps(screen, "6200")
        Host.waitFor { task.completed }
        // 6200 is above the 5000 goal in the task data, so saving it completes the task, and the
        // server keeps the count under passive_steps.
        assertEquals(6200, task.sentBackData.get("passive_steps").asInt)
        assertEquals(screen.getString(R.string.instructions_passive_tracking_goal_reached),
            screen.findViewById<TextView>(R.id.pedometer_instructions).text.toString())

        // A completed task takes no count below the one it saved.
        val sheet = enterSteps(screen, "3000")
        // The refusal shows as the sheet staying open while the stored count remains 6200.
        assertTrue(sheet.isShowing)
        assertEquals(6200, task.sentBackData.get("passive_steps").asInt)
    }

    /**
     * Opens the edit sheet, saves the given count and returns that sheet. The dialog captured
     * before the click lets the wait tell a fresh sheet from the one left by an earlier call,
     * which matters on the test's second call.
     */
    private fun enterSteps(screen: PhysicalActivityTaskActivity, steps: String): android.app.Dialog {
        val before = ShadowDialog.getLatestDialog()
        screen.findViewById<View>(R.id.edit_step_count_button).performClick()
        Host.waitFor { ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.editText) != null }
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.editText).setText(steps)
        sheet.findViewById<View>(R.id.saveButton).performClick()
        // Idling the main looper runs the work posted by the save click before the caller checks
        // the result.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return sheet
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; it returns null
     * when nothing matches, including for a view with no children.
     */
    internal fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Climbs through parents until it reaches a view with a click listener; at the root, whose
     * parent is not a View, it returns the root even if that has no listener.
     */
    internal fun clickable(view: View): View = if (view.hasOnClickListeners() || view.parent !is View) view else clickable(view.parent as View)
}
