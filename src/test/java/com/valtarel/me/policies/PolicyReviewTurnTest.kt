/*
 * Checks that recreating the review activity while its accept request is running neither crashes
 * the app nor blocks a later acceptance. Uncaught exceptions on the test thread are collected
 * rather than ending the run. The test starts the first submit, idles the main looper, and
 * recreates the activity. On the recreated screen it checks the box and submits again. At the end,
 * no exception may have been collected, and the server must hold today's acceptance for that user.
 */
package com.valtarel.me.policies

import android.os.Looper
import android.widget.CheckBox
import com.valtarel.me.R
import com.valtarel.me.policies.ui.ReviewActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The review screen turns while its accept request runs: the app lives on and the turned screen accepts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PolicyReviewTurnTest {
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun turningWhileAcceptingKeepsTheAppAlive() {
        // On a phone an exception no one catches on the main thread ends the app.
        val crashes = mutableListOf<Throwable>()
        // The previous handler is kept so the finally block can restore it even if a step throws;
        // otherwise the collecting handler would stay on this thread for later tests.
        val phone = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val today = LocalDate.now()
        try {
            Host.signIn("turn@example.com")
            Host.server.state.publishEula(today, "https://www.careapp.example/eula-2")
            val screen = Robolectric.buildActivity(ReviewActivity::class.java, Host.nextStarted(Host.relaunch())).setup()
            Host.tap(screen.get(), R.id.cb_agree_non_lawyer)
            Host.tap(screen.get(), R.id.b_submit_non_lawyer)
            shadowOf(Looper.getMainLooper()).idle() // the accept request is under way
            val turned = screen.recreate().get()
            // The checkbox is set directly on the recreated screen, so the second submit goes out
            // with the agreement given.
            Host.shown<CheckBox>(turned, R.id.cb_agree_non_lawyer).isChecked = true
            Host.tap(turned, R.id.b_submit_non_lawyer)
            Host.waitFor { turned.isFinishing }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = phone
        }
        // The expected value is an empty list, so on failure the message prints every collected
        // exception.
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(today, Host.server.state.users.single { it.email == "turn@example.com" }.eulaAccepted)
    }
}
