/*
 * Signs in, publishes a EULA dated today on the stub server and relaunches the app, expecting the
 * review screen rather than the main screen to start. It then checks the agree box, submits, and
 * waits for the review activity to finish. The server must record today's acceptance on its first
 * user, and a second relaunch must start MainActivity.
 */
package com.valtarel.me.policies

import android.widget.Button
import android.widget.CheckBox
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.policies.ui.ReviewActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.LocalDate

/** A newer EULA on the server is reviewed and accepted at the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PolicyReviewTest {
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun updatedEulaIsAcceptedAndTheMainScreenOpens() {
        // Robolectric's log output goes to standard out, so the app's log lines appear in the test
        // output.
        ShadowLog.stream = System.out
        val today = LocalDate.now()
        Host.signIn()
        Host.server.state.publishEula(today, "https://www.careapp.example/eula-2")
        val started = Host.nextStarted(Host.relaunch())
        assertEquals(ReviewActivity::class.java.name, started.component?.className)

        val review = Robolectric.buildActivity(ReviewActivity::class.java, started).setup().get()
        // The checkbox appears only once the screen has loaded, so the test waits for it first;
        // before that, findViewById could return null.
        Host.waitFor { review.findViewById<CheckBox>(R.id.cb_agree_non_lawyer)?.isShown == true }
        val submit = review.findViewById<Button>(R.id.b_submit_non_lawyer)
        review.findViewById<CheckBox>(R.id.cb_agree_non_lawyer).performClick()
        submit.performClick()
        // The activity finishing is what the test waits on, so the server's acceptance date is
        // read only after the submit has been handled.
        Host.waitFor { review.isFinishing }
        assertEquals(today, Host.server.state.users.first().eulaAccepted)
        // Signed now, the next start goes straight to the main screen.
        assertEquals(MainActivity::class.java.name, Host.nextStarted(Host.relaunch()).component?.className)
    }
}
