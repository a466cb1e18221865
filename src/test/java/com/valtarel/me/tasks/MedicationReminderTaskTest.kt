/*
 * Seeds two medication reminders due at the same time, 8:00, which the checklist shows as one
 * "Take medications" row. The test opens that row's list screen and taps Taken once, waiting until
 * the server records one medication. It then taps Took all and waits until the server records
 * both. A private helper finds shown buttons by their text.
 */
package com.valtarel.me.tasks

import android.widget.Button
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.LocalDate
import com.valtarel.me.reminder.medication.medicationReminderTaskList.MedicationReminderTaskListActivity

/** The medications due at one time, opened from the checklist: one taken, then all; the server records each. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MedicationReminderTaskTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun medicationsTakenAreWrittenToTheServer() {
        val start = Host.signIn("meds@example.com")
        val user = Host.server.state.userByEmail("meds@example.com")
        // The same hour and minute in both tasks put them under one checklist row.
        val aspirin = Host.server.state.addTask(user, LocalDate.now(), "med_reminder", "Aspirin", """{"hour":8,"minute":0,"name":"Aspirin"}""")
        val statin = Host.server.state.addTask(user, LocalDate.now(), "med_reminder", "Statin", """{"hour":8,"minute":0,"name":"Statin"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        // The row is matched by its start because its text goes on past "Take medications".
        Host.waitFor { Host.shownTexts(main).any { it.startsWith("Take medications") } }
        Host.tapRow(main, Host.shownTexts(main).first { it.startsWith("Take medications") })
        val screen = Robolectric.buildActivity(MedicationReminderTaskListActivity::class.java, Host.nextStarted(main)).setup().get()
        // Waiting for the Statin question ensures the list is filled before the screenshot and the
        // taps.
        Host.waitFor { Host.shownTexts(screen).any { it.startsWith("Did you take Statin") } }
        Host.screenshot(screen, File("target/medication-task.png"))
        // button() takes the first shown "Taken", and which medication that belongs to is not
        // pinned down, so the wait below accepts either one.
        button(screen, "Taken").performClick()
        Host.waitFor { aspirin.completed || statin.completed }
        // Took all also completes the medication still open.
        button(screen, "Took all").performClick()
        Host.waitFor { aspirin.completed && statin.completed }
    }

    /**
     * Looks only at touchable views that are Buttons, shown, and carry exactly this text. first()
     * throws if none match, which fails the test.
     */
    private fun button(activity: android.app.Activity, text: String): Button =
        activity.window.decorView.touchables.filterIsInstance<Button>().first { it.isShown && it.text.toString() == text }
}
