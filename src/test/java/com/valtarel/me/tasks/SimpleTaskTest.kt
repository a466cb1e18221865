/*
 * Seeds one encouragement task, opens it from the checklist, and checks that its message is shown.
 * Tapping the return button finishes the screen and completes the task on the stub server. After
 * the main screen is paused and resumed, the checklist badge must be hidden.
 */
package com.valtarel.me.tasks

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.tasks.ui.EncouragementTaskActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** A simple task opened from the checklist and done: the server records it and the badge clears. */
@RunWith(RobolectricTestRunner::class)
class SimpleTaskTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun encouragementDoneIsWrittenToTheServer() {
        val start = Host.signIn("simple@example.com")
        val user = Host.server.state.userByEmail("simple@example.com")
        val task = Host.server.state.addTask(user, LocalDate.now(), "encouragement", "Drink water", """{"message":"Stay hydrated"}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java, start).setup()
        val main = controller.get()
        Host.waitFor { "Drink water" in Host.shownTexts(main) }
        Host.tapRow(main, "Drink water")
        val screen = Robolectric.buildActivity(EncouragementTaskActivity::class.java, Host.nextStarted(main)).setup().get()
        // Waits until the task screen's layout provides the return button.
        Host.waitFor { screen.findViewById<Button>(R.id.b_return_to_checklist) != null }
        assertEquals("Stay hydrated", screen.findViewById<TextView>(R.id.tv_message).text.toString())
        screen.findViewById<Button>(R.id.b_return_to_checklist).performClick()
        // The screen starts finishing right after the tap, before the server has recorded
        // anything.
        assertTrue(screen.isFinishing)
        // Completion reaches the server in the background, so it is waited for.
        Host.waitFor { task.completed }
        // Pausing and resuming the main screen makes it reload, so the badge reflects the
        // completed task.
        controller.pause().resume()
        // With no open tasks left, the badge is hidden (GONE) rather than showing 0.
        Host.waitFor { main.findViewById<TextView>(R.id.checklistCounter).visibility == View.GONE }
    }
}
