/*
 * Puts a handler ahead of the stub server's own that answers 403 to the day's task list. It then
 * opens the main screen so that the first checklist load is refused and the error view shows. Once
 * answeringFirst has removed the handler, a tap on the error view loads the list again from the
 * normal handlers and must show the seeded task.
 */
package com.valtarel.me.tasks

import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import com.valtarel.me.testing.Host.shownTexts
import com.valtarel.me.view.EmptyResultsView
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.Exchange
import stubserver.Handler
import java.time.LocalDate

/** A first checklist load the server refuses ends on the error view, whose tap loads the tasks again. */
@RunWith(RobolectricTestRunner::class)
class ChecklistRefusedFirstLoadTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Volatile private var refusals = 0

    /** The server answers 403 to the day's task list, ahead of its own handlers. */
    private val refuse = object : Handler(Host.server.state) {
        // Returning null leaves the request to the next handler in the list, so only this one
        // endpoint is refused.
        override fun handle(x: Exchange): MockResponse? =
            if (x.method == "GET" && x.path == "/api/v2/tasks") {
                refusals++
                Exchange.json(403, Exchange.map("error", "Forbidden"))
            } else null
    }

    @Test
    fun refusedFirstLoadShowsTheErrorViewAndItsRetry() {
        val start = Host.signIn("firstload@example.com")
        val user = Host.server.state.userByEmail("firstload@example.com")
        Host.server.state.addTask(user, LocalDate.now(), "encouragement", "Drink water", """{"message":"Stay hydrated"}""")
        // answeringFirst removes the handler when the block returns, so the retry tap below
        // reaches the server's own task handler.
        val main = Host.answeringFirst(refuse) {
            Robolectric.buildActivity(MainActivity::class.java, start).setup().get().also { main ->
                Host.waitFor { refusals > 0 && "Something went wrong. Tap to try again." in shownTexts(main) }
            }
        }

        // The !! fails the test if no error view is shown. A tap on it starts the reload.
        Host.find(main.window.decorView) { it is EmptyResultsView && it.isShown }!!.performClick()
        Host.waitFor { "Drink water" in shownTexts(main) }
    }
}
