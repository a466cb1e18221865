/*
 * Checks that a mock data flag makes a tab show bundled data instead of the server's. openWithFlag
 * signs in, sets the flag in the repository from Koin, builds the main screen and switches tabs.
 * The Resources test proves that a server benefit is absent and opens a bundled benefit's detail
 * screen; the Me test waits for bundled widget values. find searches the view tree for shown text.
 */
package com.valtarel.me.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.featureFlags.FeatureFlag
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.featureFlags.FeatureFlagSetting
import com.valtarel.me.main.MainActivity
import com.valtarel.me.mrc.benefits.ui.BenefitDetailActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Debugging tools: a mock data flag switched on there makes the tab it names
 * show the app's bundled mock data instead of the server's.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class MockDataFlagsTest {
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    /**
     * Signs in, switches the flag on as the debugging tools' switch does (DebuggingToolsTest) and
     * opens the main screen on a tab; the repository clears mock flags when created, at sign-in.
     */
    private fun openWithFlag(flag: String, tab: Int): MainActivity {
        val intent = Host.signIn()
        // Order matters: set before Host.signIn, the flag would be cleared. Set here, it is in
        // place when MainActivity is set up.
        GlobalContext.get().get<FeatureFlagRepository>().updateFeatureFlagSetting(FeatureFlagSetting(FeatureFlag(flag), true))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = tab
        return main
    }

    @Test
    fun resourcesMockDataShowsTheBundledBenefits() {
        // A server benefit is added so that its absence shows the mock data replaces the server's
        // data rather than adding to it.
        Host.server.state.addBenefit("Server benefit", "From the server", "Vision")
        val main = openWithFlag("Resources Mock Data", R.id.action_resources)
        val page = main.findViewById<View>(R.id.rootScrollViewLayout)
        // Benefits load asynchronously; a bundled entry appearing shows that the mock data has
        // been bound.
        Host.waitFor { find(page, "Gym membership") != null }
        org.junit.Assert.assertNull(find(page, "Server benefit"))
        var item: View = find(page, "Dental cleanings")!!
        // The text view itself may not handle clicks, so the loop walks up parents until it
        // reaches the clickable row.
        while (!item.isClickable) item = item.parent as View
        item.performClick()

        // The detail screen is built from the intent that the row click started.
        val details = Robolectric.buildActivity(BenefitDetailActivity::class.java, Host.nextStarted(main)).setup().get()
        Host.waitFor { find(details.window.decorView, "Two free dental cleanings a year.") != null }
        Host.screenshot(details, File("target/mock-benefit.png"))
    }

    @Test
    fun meTabMockDataShowsTheBundledWidgets() {
        val main = openWithFlag("New Me Tab Mock Data", R.id.action_progress)
        val feed = main.findViewById<View>(R.id.me_recycler_view)
        // The test waits for one bundled widget value to appear, then checks that another is also
        // shown.
        Host.waitFor { find(feed, "121/79") != null }
        Host.screenshot(main, File("target/mock-me.png"))
        org.junit.Assert.assertNotNull(find(feed, "172"))
    }

    /**
     * Depth-first search for a shown TextView with exactly this text; any other kind of view
     * yields null.
     */
    private fun find(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
