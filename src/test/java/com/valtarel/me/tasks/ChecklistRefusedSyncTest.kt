/*
 * Loads the checklist normally so the seeded task is cached and shown. It then puts a handler
 * ahead of the stub server's own that answers 403 to the day's task list. Pausing and resuming the
 * main screen prompts a new task-list request, which is refused, and the test then lets the looper
 * run for three more seconds. Afterwards the task must still be on screen.
 */
package com.valtarel.me.tasks

import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import com.valtarel.me.testing.Host.shownTexts
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.Exchange
import stubserver.Handler
import java.time.LocalDate

/** A checklist sync the server refuses keeps the tasks already cached and shown. */
@RunWith(RobolectricTestRunner::class)
class ChecklistRefusedSyncTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Volatile private var refusals = 0

    /** The server answers 403 to the day's task list, ahead of its own handlers. */
    private val refuse = object : Handler(Host.server.state) {
        override fun handle(x: Exchange): MockResponse? =
            if (x.method == "GET" && x.path == "/api/v2/tasks") {
                refusals++
                Exchange.json(403, Exchange.map("error", "Forbidden"))
            } else null
    }

    @Test
    fun refusedSyncKeepsTheShownTasks() {
        val start = Host.signIn("refused@example.com")
        val user = Host.server.state.userByEmail("refused@example.com")
        Host.server.state.addTask(user, LocalDate.now(), "encouragement", "Drink water", """{"message":"Stay hydrated"}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java, start).setup()
        val main = controller.get()
        // The first load must succeed so that the task is cached before any request is refused.
        Host.waitFor { "Drink water" in shownTexts(main) }

        Host.answeringFirst(refuse) {
            // The resume prompts a new task-list request, which the handler answers with 403.
            controller.pause().resume()
            Host.waitFor { refusals > 0 }
            // After the refusal the looper keeps running for about three seconds of wall time, so
            // a reaction to the 403 that cleared the list would show before the check.
            val settled = System.currentTimeMillis() + 3_000
            Host.waitFor { System.currentTimeMillis() > settled }
        }
        // On failure, the message lists every shown text.
        assertTrue(shownTexts(main).toString(), "Drink water" in shownTexts(main))
    }
}
