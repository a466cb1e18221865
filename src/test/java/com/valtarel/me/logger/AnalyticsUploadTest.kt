package com.valtarel.me.logger

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With the member's logging consent, the events the app logs are cached, then posted to /api/v3/mobile_events. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AnalyticsUploadTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun meTabEventsReachTheServer() {
        // Events are kept and sent only while the member consents to logging.
        val main = Host.openMain { user ->
            Host.server.state.sign(user, Host.server.state.addConsentModule("logging", "Usage data", "We log how you use the app."), true)
        }
        val user = Host.server.state.userByEmail("ana@example.com")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        // Leaving the tab logs its strict "disappear" event, which uploads the cached "appear" one. The
        // "disappear" record itself is written on a pooled thread and may miss that batch, so it isn't awaited.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_checklist
        Host.waitFor { user.mobileEvents.any { it.toString().contains("ME_FEED_APPEAR") } }
    }
}
