/*
 * Drives the settings screen to open its Terms of Use and Privacy Policy rows, and checks which
 * URL each document screen's WebView loaded. The test publishes a privacy policy on the stub
 * server, opens the main screen and taps its settings menu item. It then builds the settings
 * activity from the intent `Host.nextStarted` gives for the main screen. For each row, `open`
 * scrolls to the row, clicks it, builds the started document activity, and polls until the WebView
 * has recorded a loaded URL. The WebView is found by a depth-first search of the window's views.
 */
package com.valtarel.me.policies

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.valtarel.me.R
import com.valtarel.me.policies.ui.EulaPolicyActivity
import com.valtarel.me.policies.ui.PrivacyPolicyActivity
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
import java.time.LocalDate

/** Settings opens the server's current Terms of Use and Privacy Policy. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LegalDocumentsTest {
    /**
     * An empty compose rule only finds and drives the Compose content of activities that the test
     * builds itself with Robolectric; the rule launches nothing.
     */
    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    /**
     * Depth-first search of the view tree that returns the first WebView in child order, or null
     * when the tree holds none.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    private fun open(hub: Activity, row: String, type: Class<out Activity>): String? {
        // On the 640dp-high screen the row may be below the visible area, so the scrollable node
        // is scrolled until a node with the row text exists before it is clicked.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(row))
        compose.onNodeWithText(row).performClick()
        val screen = Robolectric.buildActivity(type, Host.nextStarted(hub)).setup().get()
        // The page loads asynchronously, so this polls until the WebView exists and its shadow
        // holds a loaded URL; reading it at once could give null.
        Host.waitFor { webView(screen.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        return shadowOf(webView(screen.window.decorView)).lastLoadedUrl
    }

    @Test
    fun termsAndPrivacyPolicyShowTheServersDocuments() {
        // The privacy policy is published with its own address, so the second check can only pass
        // if the screen shows what the server returned.
        Host.server.state.publishPrivacyPolicy(LocalDate.of(2023, 6, 1), "https://www.careapp.example/privacy-2023")
        val main = Host.openMain()
        shadowOf(main).clickMenuItem(R.id.setting)
        val hub = Robolectric.buildActivity(WFComposeSettingsActivity::class.java, Host.nextStarted(main)).setup().get()

        assertEquals("https://www.careapp.example/eula", open(hub, "Terms of Use", EulaPolicyActivity::class.java))
        assertEquals("https://www.careapp.example/privacy-2023", open(hub, "Privacy Policy", PrivacyPolicyActivity::class.java))
    }
}
