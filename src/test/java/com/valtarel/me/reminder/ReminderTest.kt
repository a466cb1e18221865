/*
 * Runs the reminder screens end to end against the test server and checks what the server stores.
 * Each test signs a user in, opens the profile tab and taps an entry there. The intent that the
 * tap starts is then built into a ReminderSchedulingActivity by hand. openForm stops the shared
 * main controller before the form is built, and closed restarts it once the form finishes, so the
 * two must bracket every form. Pickers, popups and dialogs are reached through Robolectric shadows
 * and polled with Host.waitFor until the app has reacted.
 */
package com.valtarel.me.reminder

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.net.ConnectivityManager
import android.widget.NumberPicker
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Medication and basic reminders created, amended and stopped from the profile tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReminderTest {

    /**
     * The rule launches no activity itself; its node queries search the Compose content of the
     * activities these tests build with Robolectric.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Each test starts with the app pointed at the test server, and Host.reset runs after each
     * one.
     */
    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    /**
     * This holds the main screen's controller so that openForm can pause and stop it and closed
     * can bring it back. It is assigned only by openProfile, so openProfile must run first in
     * every test.
     */
    private lateinit var main: ActivityController<MainActivity>

    /** Signs in and opens the profile tab, where both kinds of reminder are listed and added. */
    private fun openProfile(email: String, prepare: (stubserver.State.User) -> Unit = {}): MainActivity {
        // prepare is handed to Host.signIn along with the email.
        // startedMedicationIsStoppedAfterConfirming uses it to give the user a schedule before the
        // main screen is set up.
        main = Robolectric.buildActivity(MainActivity::class.java, Host.signIn(email, prepare = prepare)).setup()
        // The phone is online: its default network is announced to those who listen for it.
        val cm = main.get().getSystemService(ConnectivityManager::class.java)
        // The shadow must report an active network, or the !! throws. Every callback registered so
        // far receives onAvailable with that network.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        // Setting selectedItemId switches to the profile tab without clicking any view.
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_profile
        return main.get()
    }

    /** Taps [text] on the profile tab; the form opens over the main screen. */
    private fun openForm(text: String): ReminderSchedulingActivity {
        // The text may match several nodes; the last one in the returned order is tapped. With a
        // single match, size - 1 is 0.
        Host.waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(text).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        // The click only records a start request. Building the form from that same intent gives it
        // whatever extras the app put there, such as the entry being edited.
        val intent = Host.nextStarted(main.get(), ReminderSchedulingActivity::class.java)
        // The main screen is stopped first, as if the form covered it; closed later restarts it
        // from this stopped state.
        main.pause().stop()
        val form = Robolectric.buildActivity(ReminderSchedulingActivity::class.java, intent).setup().get()
        // The fields live in the fragment, so lookups such as findViewById for the name field only
        // succeed once the container has a child.
        Host.waitFor { form.binding.fragmentContainer.childCount > 0 }
        return form
    }

    private fun save(form: ReminderSchedulingActivity) {
        // The create action is clicked as a toolbar menu item. save is only for valid input,
        // because closed waits for the form to finish. The refusal checks therefore click
        // action_create directly instead.
        shadowOf(form).clickMenuItem(R.id.action_create)
        closed(form)
    }

    /** The form finishes and the main screen comes back. */
    private fun closed(form: ReminderSchedulingActivity) {
        Host.waitFor { form.isFinishing }
        // This is the reverse of the pause and stop in openForm. The main screen's refresh on
        // return starts here, and settle later waits it out.
        main.restart().start().resume()
    }

    /** Picks the repeat pattern [option] (0 one time, 1 daily, 2 weekly, 3 monthly, 4 custom) in its picker. */
    private fun pickRepeat(form: ReminderSchedulingActivity, option: Int) = pick(form, option) { Host.tapRow(form, form.getString(R.string.label_repeat)) }

    /** Picks [option] in the number picker that [open] shows. */
    private fun pick(form: ReminderSchedulingActivity, option: Int, open: () -> Unit) {
        // open must make the picker dialog appear. It is called once, before the polling starts.
        open()
        // The lookup is re-run on every call. It returns the most recently shown dialog that is
        // still showing and whose view tree holds a NumberPicker, so other dialogs are passed
        // over. When nothing matches it yields null.
        val shown = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && findPicker(it.window!!.decorView) != null } as AlertDialog? }
        Host.waitFor { shown() != null }
        val picker = shown()!!
        // The value is set directly rather than by scrolling. option is the position in the
        // picker's list; for example, 2 chooses weekly in the repeat picker.
        findPicker(picker.window!!.decorView)!!.value = option
        // Confirming with the positive button lets the form read the chosen value. Waiting for the
        // dialog to close keeps the next step from running before the choice is applied.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.waitFor { !picker.isShowing }
    }

    /** Lets the main screen's refreshes on its return finish before the app is stopped. */
    private fun settle() {
        // The wait depends only on the wall clock, so it ends once 1500 ms of real time have
        // passed, whatever the app is doing.
        val until = System.currentTimeMillis() + 1500
        Host.waitFor { System.currentTimeMillis() > until }
    }

    /**
     * This is a depth-first search for a shown TextView with exactly this text, which it then
     * clicks. any stops at the first true result. performClick returns false when the view has no
     * click listener, so in that case the search goes on.
     */
    private fun tap(v: View, text: String): Boolean = if (v is TextView && v.isShown && v.text.toString() == text) v.performClick()
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).any { tap(g.getChildAt(it), text) } } ?: false

    /**
     * Returns v itself if it is a NumberPicker; otherwise returns the first one found depth first
     * among its children, or null if there is none.
     */
    private fun findPicker(v: View): NumberPicker? = v as? NumberPicker
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findPicker(g.getChildAt(it)) } }

    @Test
    fun medicationReminderSearchedSavedAmendedAndStopped() {
        val state = Host.server.state
        // The catalog entry that the search for "metf" is expected to return. Its id m-500 is
        // checked after saving.
        state.addMedication("m-500", "Metformin 500 mg")
        val main = openProfile("meds@example.com")
        // The list is read once and checked after every save. The asserts rely on it being the
        // same list the server adds to and ends entries in.
        val schedules = state.userByEmail("meds@example.com").medicationSchedules
        var form = openForm(main.getString(R.string.add_medication))

        // No name: refused by the form, nothing reaches the server.
        shadowOf(form).clickMenuItem(R.id.action_create)
        // Focus moving to the name field is taken as the sign that the form refused to save.
        Host.waitFor { form.findViewById<EditText>(R.id.medicationSearchName).hasFocus() }
        assertTrue(schedules.isEmpty())

        // The drug is searched on the server and picked from the results; repeat weekly.
        form.findViewById<EditText>(R.id.medicationSearchName).setText("metf")
        // The results appear in a popup over the form. The lambda looks up the latest showing
        // popup each time and yields null until one is open.
        val results = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<RecyclerView>(R.id.medicationSearchNameRecyclerView) }
        // At least two rows must be bound before the row at index 1 is clicked. The asserts on
        // name and med_id confirm that this row was the Metformin entry.
        Host.waitFor { (results()?.childCount ?: 0) > 1 }
        results()!!.getChildAt(1).performClick()
        // Choosing option 2, weekly, makes the weekday row appear on the form.
        pickRepeat(form, 2)
        Host.waitFor { Host.shownTexts(form).contains(form.getString(R.string.monday)) }
        tap(form.window.decorView, form.getString(R.string.monday))
        // The tap counts as applied once the Monday label is shown twice instead of once.
        Host.waitFor { Host.shownTexts(form).count { it == form.getString(R.string.monday) } == 2 }
        Host.screenshot(form, File("target/reminder-medication.png"))
        save(form)
        // single() fails if the save created no schedule or more than one.
        val saved = schedules.single()
        assertEquals("Metformin 500 mg", saved["name"].asString)
        assertEquals("m-500", saved.getAsJsonObject("medication")?.get("med_id")?.asString)
        assertEquals("weekly", saved["repeat_type"].asString)
        // Monday is sent as the single repeat value 1.
        assertEquals("[1]", saved["repeat_values"].toString())

        // Amended to daily: the weekly one ends, a daily one from tomorrow takes its place.
        form = openForm("Metformin 500 mg")
        // Option 1 selects daily.
        pickRepeat(form, 1)
        save(form)
        // Amending appends rather than edits: the new daily schedule sits at index 1 after the
        // original.
        assertEquals(2, schedules.size)
        assertEquals("daily", schedules[1]["repeat_type"].asString)
        // saved is the object from the server's list, so the end_date that the server gives it is
        // visible here.
        assertTrue(saved.has("end_date"))

        // Stopped: the one not yet started is deleted.
        form = openForm("Metformin 500 mg")
        // No confirmation dialog is handled here, unlike for a started schedule; closed is called
        // right after the click.
        form.binding.deleteButton.performClick()
        closed(form)
        // Only the original, now ended, weekly schedule remains; the daily one is gone.
        assertEquals(listOf(saved), schedules)
        // Ends the test only after the main screen has finished refreshing following the last
        // return.
        settle()
    }

    @Test
    fun basicReminderSavedEditedAndDeleted() {
        val main = openProfile("basic@example.com")
        val reminders = Host.server.state.userByEmail("basic@example.com").reminders
        var form = openForm(main.getString(R.string.add_health_reminder))
        // As with medications, saving with no title must leave the form open and move focus to the
        // title field.
        shadowOf(form).clickMenuItem(R.id.action_create)
        Host.waitFor { form.findViewById<EditText>(R.id.reminderTitleEditText).hasFocus() }
        assertTrue(reminders.isEmpty())

        form.findViewById<EditText>(R.id.reminderTitleEditText).setText("Drink water")
        Host.screenshot(form, File("target/reminder-basic.png"))
        save(form)
        assertEquals("Drink water", reminders.single()["name"].asString)

        form = openForm("Drink water")
        form.findViewById<EditText>(R.id.reminderTitleEditText).setText("Drink tea")
        save(form)
        // The last entry is read, so the check holds whether the edit replaced the reminder or
        // appended a new one.
        assertEquals("Drink tea", reminders.last()["name"].asString)

        form = openForm("Drink tea")
        form.binding.deleteButton.performClick()
        closed(form)
        // This passes whether delete removed the reminder or gave it an end_date; only an
        // open-ended "Drink tea" entry fails it.
        assertTrue(reminders.none { it["name"].asString == "Drink tea" && !it.has("end_date") })
        // Also checks that the profile list on the returned main screen no longer shows the
        // reminder.
        Host.waitFor { compose.onAllNodesWithText("Drink tea").fetchSemanticsNodes().isEmpty() }
        settle()
    }

    /** Monthly on the 1st from this month; once this month's 1st has passed, the form warns of it. */
    @Test
    fun monthlyReminderOnADayOfTheMonth() {
        val main = openProfile("monthly@example.com")
        val reminders = Host.server.state.userByEmail("monthly@example.com").reminders
        val form = openForm(main.getString(R.string.add_health_reminder))
        form.findViewById<EditText>(R.id.reminderTitleEditText).setText("Pay rent")
        // Option 3 selects monthly.
        pickRepeat(form, 3)
        // Each call opens its own picker and confirms option 0. In the day-of-the-month picker,
        // option 0 must show as "1st", as the wait below checks.
        pick(form, 0) { Host.tap(form, R.id.startDateCard) }
        pick(form, 0) { Host.tapRow(form, form.getString(R.string.day_of_the_month)) }
        val today = LocalDate.now()
        // withDayOfMonth(1).plusMonths(1) is the first day of next month. It is formatted with the
        // pattern MMM d, yyyy in the default locale, the same way the form is expected to word it.
        val warning = form.getString(R.string.start_date_passed_warning,
            today.withDayOfMonth(1).plusMonths(1).format(DateTimeFormatter.ofPattern("MMM d, yyyy")))
        // Comparing two booleans covers both cases. On the 1st of the month the warning must be
        // absent; on any later day it must be shown.
        Host.waitFor { Host.shownTexts(form).contains("1st") && Host.shownTexts(form).contains(warning) == today.dayOfMonth > 1 }
        Host.screenshot(form, File("target/reminder-monthly.png"))
        save(form)
        val saved = reminders.single()
        assertEquals("monthly", saved["repeat_type"].asString)
        assertEquals("[1]", saved["repeat_values"].toString())
        settle()
    }

    @Test
    fun startedMedicationIsStoppedAfterConfirming() {
        // The schedule starts three days before today, so it has already begun. Its id comes from
        // the server's nextId so that it cannot clash with an existing one.
        val started = com.google.gson.JsonParser.parseString("""{"type":"MedicationReminder","name":"Lisinopril 10 mg",
            "start_date":"${java.time.LocalDate.now().minusDays(3)}T00:00:00Z","repeat_type":"daily","repeat_interval":1,
            "repeat_values":[],"times":[{"hour":9,"minute":0}],"id":${Host.server.state.nextId()}}""").asJsonObject
        // The schedule is seeded through prepare, so it is already on the server when the profile
        // tab loads.
        openProfile("stop@example.com") { it.medicationSchedules.add(started) }
        val form = openForm("Lisinopril 10 mg")
        form.binding.deleteButton.performClick()
        // A schedule already taken is ended today, once the member confirms; one not yet started would be deleted.
        val confirm = ShadowDialog.getShownDialogs().last() as AlertDialog
        // The most recent dialog must be the stop confirmation, identified by its title.
        assertEquals(form.getString(R.string.stop_taking), shadowOf(confirm).title.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        closed(form)
        // take(10) keeps the yyyy-MM-dd part of end_date. started is the seeded object itself, so
        // this also shows that it was ended in place rather than removed.
        assertEquals(java.time.LocalDate.now().toString(), started["end_date"].asString.take(10))
        settle()
    }
}
