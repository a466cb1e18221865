/*
 * Opens an existing reminder from the profile tab and clears the user's reminders on the stub
 * server. It then tries to save an edited title, and then to delete the reminder. `refused` runs
 * each action, waits until a new dialog is shown or the form starts finishing, and then requires
 * that the form did not finish. The edit's error dialog is dismissed before the delete is tried.
 */
package com.valtarel.me.reminder

import android.net.ConnectivityManager
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** A reminder removed on the server meanwhile: its edit and its delete are refused, and the form says so and stays open. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReminderRefusedTest {

    /**
     * Used only to find and click the reminder's text in the profile tab's Compose content.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    /** Waits for the error dialog that [action] brings, or for the form to close as if it had succeeded. */
    private fun refused(form: ReminderSchedulingActivity, action: () -> Unit) {
        val shown = ShadowDialog.getShownDialogs().size
        action()
        // The test waits on either outcome, so a form that wrongly closes ends the wait at once
        // and the assert below then fails.
        Host.waitFor { form.isFinishing || ShadowDialog.getShownDialogs().size > shown }
        assertFalse(form.isFinishing)
    }

    @Test
    fun editAndDeleteRefusedByTheServerAreNotShownAsDone() {
        val intent = Host.signIn("refused@example.com") { Host.server.state.addReminder(it, "Stretch", 9, 0).apply {
            // The start date and seen flag are set on the server reminder inside the sign-in
            // callback, before the app first fetches it.
            addProperty("start_date", "${LocalDate.now().plusDays(3)}T00:00:00Z"); addProperty("seen_by_program_user", true) } }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val cm = main.get().getSystemService(ConnectivityManager::class.java)
        // Every registered network callback is told that the active network is available.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_profile
        Host.waitFor { compose.onAllNodesWithText("Stretch").fetchSemanticsNodes().isNotEmpty() }
        // All matching nodes are fetched and the first is clicked, so a text shown more than once
        // does not make a single-node lookup fail.
        compose.onAllNodesWithText("Stretch")[0].performClick()
        val form = Robolectric.buildActivity(ReminderSchedulingActivity::class.java,
            Host.nextStarted(main.get(), ReminderSchedulingActivity::class.java)).setup().get()
        // The form's fragment is attached asynchronously; editing before it is present would find
        // no title field.
        Host.waitFor { form.binding.fragmentContainer.childCount > 0 }
        // The reminders are removed only after the form has loaded, so both the update and the
        // delete refer to a reminder the server no longer has.
        Host.server.state.userByEmail("refused@example.com").reminders.clear()

        form.findViewById<EditText>(R.id.reminderTitleEditText).setText("Stretch more")
        refused(form) { shadowOf(form).clickMenuItem(R.id.action_create) }
        // The edit's error dialog is closed, and the delete is then tried on the same form.
        ShadowDialog.getLatestDialog().dismiss()
        refused(form) { form.binding.deleteButton.performClick() }
    }
}
