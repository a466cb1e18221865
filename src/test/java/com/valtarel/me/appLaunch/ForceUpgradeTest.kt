/*
 * Raises the server's minimum version above the app's and checks that the splash start goes to
 * ForceAppUpgradeActivity, then builds that activity from the started intent.
 */
package com.valtarel.me.appLaunch

import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A minimum version above the app's (1.0.0) sends the start to the forced upgrade screen. */
@RunWith(RobolectricTestRunner::class)
class ForceUpgradeTest {

    @Before fun setUp() = Host.pointAppAtServer()

    /**
     * Puts the minimum back at the app's own version before the shared reset, so later starts
     * against this server state are not sent to the upgrade screen.
     */
    @After fun tearDown() {
        Host.server.state.setMinVersion("1.0.0")
        Host.reset()
    }

    @Test
    fun minimumVersionAboveTheAppsOpensForceUpgrade() {
        Host.server.state.setMinVersion("2.0.0")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var started: android.content.Intent? = null
        Host.waitFor { shadowOf(splash).nextStartedActivity?.also { started = it } != null }
        assertEquals(ForceAppUpgradeActivity::class.java.name, started!!.component?.className)
        // Passes if the upgrade screen goes through creation and layout without throwing.
        Robolectric.buildActivity(ForceAppUpgradeActivity::class.java, started).setup()
    }
}
