/*
 * Seeds a basic reminder task linked to a reminder that carries a note. The test opens the task
 * from the checklist and checks that the screen shows the note as its message. It then taps the
 * return button and waits until the stub server marks the task completed.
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
import com.valtarel.me.reminder.basic.basicReminderTask.BasicReminderTaskActivity

/** A basic reminder task opened from the checklist and done; the server records it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BasicReminderTaskTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun basicReminderDoneIsWrittenToTheServer() {
        val start = Host.signIn("basic@example.com")
        val user = Host.server.state.userByEmail("basic@example.com")
        // hour 9 and minute 30 in the task data match the time given to the reminder below.
        val task = Host.server.state.addTask(user, LocalDate.now(), "basic_reminder", "Reminder", """{"hour":9,"minute":30}""")
        // The reminder's extra "note" property is the text the task screen shows, as asserted
        // further down.
        task.reminder = Host.server.state.addReminder(user, "Walk the dog", 9, 30).apply { addProperty("note", "Around the park") }
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        // The row is matched by its ending because its shown text carries more before the
        // reminder's title.
        Host.waitFor { Host.shownTexts(main).any { it.endsWith("Walk the dog") } }
        // tapRow needs the exact shown text, so the full string is looked up first.
        Host.tapRow(main, Host.shownTexts(main).first { it.endsWith("Walk the dog") })
        val screen = Robolectric.buildActivity(BasicReminderTaskActivity::class.java, Host.nextStarted(main)).setup().get()
        Host.screenshot(screen, File("target/basic-reminder-task.png"))
        assertEquals("Around the park", screen.findViewById<TextView>(R.id.tv_message).text.toString())
        val done = screen.findViewById<Button>(R.id.b_return_to_checklist)
        done.performClick()
        // The button still reads "Return to checklist" after the tap.
        assertEquals("Return to checklist", done.text.toString())
        // The task's completion is written to the server in the background, so the test waits for
        // it.
        Host.waitFor { task.completed }
    }
}
