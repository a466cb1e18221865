/*
 * Opens the walking task from the checklist as ManualStepsTest does, reusing that class's find and
 * clickable through a plain instance of it. It then shows the edit-step sheet and recreates the
 * task screen. After idling, it checks that no StepBottomSheetFragment remains among the child
 * fragments of any top-level fragment.
 */
package com.valtarel.me.stepCount

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.valtarel.me.R
import com.valtarel.me.stepCount.ui.PhysicalActivityTaskActivity
import com.valtarel.me.stepCount.ui.StepBottomSheetFragment
import com.valtarel.me.testing.Host
import org.junit.After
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

/** The step sheet, whose task and callback can't come back, closes when its screen is recreated. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StepSheetRecreateTest {
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun theStepSheetClosesWhenTheScreenIsRecreated() {
        val steps = ManualStepsTest()
        val main = Host.openMain { user ->
            user.passiveTrackingEnabled = false
            Host.server.state.addTask(user, LocalDate.now(), "physical_act", "Walk today", """{"passive_goal_steps": 5000}""")
        }
        Host.waitFor { steps.find(main.window.decorView, "Walk today") != null }
        steps.clickable(steps.find(main.window.decorView, "Walk today")!!).performClick()
        // The controller is kept, not just its activity, because recreate() is called on it later.
        val controller = Robolectric.buildActivity(PhysicalActivityTaskActivity::class.java, Host.nextStarted(main)).setup()
        controller.get().findViewById<View>(R.id.edit_step_count_button).performClick()
        Host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.editText) != null }
        // recreate yields a new activity instance, and the check must run on that instance rather
        // than the old one.
        val screen = controller.recreate().get()
        // Idling lets pending fragment transactions run before the fragments are inspected.
        shadowOf(Looper.getMainLooper()).idle()
        // Only one level down is searched: the child fragment managers of the top-level fragments.
        assertTrue(screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is StepBottomSheetFragment })
    }
}
