/*
 * Drives the settings screen in Robolectric against the stub server that Host points the app at
 * before each test and resets after. The test opens main, picks the settings menu item and builds
 * the settings activity from the intent main started, because Robolectric only records started
 * activities. It checks that the member's email is shown and saves a screenshot. It then scrolls
 * the Compose list to Help center, taps it, and builds the web view activity the same way. Finally
 * it waits until that activity's web view has loaded a URL, which must equal the help_center_url
 * resource.
 */
package com.valtarel.me.settings

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.webview.WFComposeWebViewActivity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The settings hub (the reorganised variant the flag chooses by default) and its help centre. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsHubTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    /**
     * Depth-first search of the view tree: it returns the view itself if it is a WebView, else the
     * first WebView found among its children in order, or null when the subtree has none.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun hubShowsTheMemberAndOpensItsScreens() {
        val main = Host.openMain()
        shadowOf(main).clickMenuItem(R.id.setting)
        val hub = Robolectric.buildActivity(WFComposeSettingsActivity::class.java, Host.nextStarted(main)).setup().get()
        compose.onNodeWithText("ana@example.com").assertExists()
        Host.screenshot(hub, File("target/settings-hub.png"))

        // The help centre opens in the app's web view.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Help center"))
        compose.onNodeWithText("Help center").performClick()
        val help = Robolectric.buildActivity(WFComposeWebViewActivity::class.java, Host.nextStarted(hub)).setup().get()
        // Polls because the web view may be added or loaded after setup; the lookup gives null
        // until both have happened.
        Host.waitFor { webView(help.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(help.getString(R.string.help_center_url), shadowOf(webView(help.window.decorView)).lastLoadedUrl)
    }
}
