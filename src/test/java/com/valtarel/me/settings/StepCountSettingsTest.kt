/*
 * Checks that the settings toggle for the checklist step tracker writes the daily step goal to the
 * stub server and clears it again. The test first gives the active network internet capability
 * through Robolectric's shadows. It then opens main, reads the server's first user, opens settings
 * from the menu and finds the toggle by its label. One tap must raise the goal to 5000 and show a
 * confirmation dialog; the second tap, after the dialog is dismissed, must set it back to 0. The
 * server's user object is polled directly, so the waits end once the app's requests have changed
 * it.
 */
package com.valtarel.me.settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasAnySibling
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.valtarel.me.R
import com.valtarel.me.testing.Host
import com.valtarel.me.ui.settings.WFComposeSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The checklist step tracker sets the daily step goal on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StepCountSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun stepTrackerSetsAndClearsTheGoal() {
        // The phone is online: its active network has internet access.
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Capabilities are attached to the network the connectivity manager reports as active, so
        // a lookup of that network's capabilities finds internet access.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val main = Host.openMain()
        val user = Host.server.state.users.first()
        shadowOf(main).clickMenuItem(R.id.setting)
        Robolectric.buildActivity(WFComposeSettingsActivity::class.java, Host.nextStarted(main)).setup()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Checklist step tracker"))
        // Searches the unmerged semantics tree, where the switch and its label are separate nodes,
        // and picks the toggleable node that has the label as a sibling.
        val toggle = compose.onNode(isToggleable() and hasAnySibling(hasText("Checklist step tracker")), useUnmergedTree = true)

        toggle.performClick()
        Host.waitFor { user.stepGoal == 5000 }
        assertEquals("New step goal saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        toggle.performClick()
        Host.waitFor { user.stepGoal == 0 }
    }
}
