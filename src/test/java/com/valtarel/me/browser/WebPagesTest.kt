/*
 * Follows three links into the app's in-app web pages. For each, it checks that the screen loads
 * the linked URL, shows its title or frame, and keeps its loading indicator until the web engine
 * reports the page finished. The web engine is driven by hand through the shadow WebView's client
 * callbacks. Each screen is built from the intent the previous one started, picked by activity
 * class. The compose rule is empty, so the Compose content of whichever activity is built can be
 * queried.
 */
package com.valtarel.me.browser

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.settings.PrivacySettingsActivity
import com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetActivity
import com.valtarel.me.signup.ui.SignUpActivity
import com.valtarel.me.testing.Host
import com.valtarel.me.ui.settings.WFComposeSettingsActivity
import com.valtarel.me.ui.theme.composables.webview.WFComposeWebViewActivity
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
import stubserver.State
import java.io.File

/** In-app web pages (WebviewActivity, WFComposeWebViewActivity, WebViewBottomSheetActivity) open on the page a link names, titled as the link, and show it once it has loaded. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebPagesTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    /**
     * Finds the first WebView under a view, depth-first; the Compose web page's WebView is located
     * this way rather than by id.
     */
    private fun webViewIn(v: View): WebView? = v as? WebView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }

    @Test
    fun consentLinkAndHelpCentreOpenTheirPages() {
        // An on-demand article gives the server a page, and the consent module's link points to
        // its URL.
        val page = Host.server.state.addArticle("How we use data", "Data", "We keep your data safe.", "on_demand")
        val url = Host.server.baseUrl() + "/content/" + page.id
        val module = Host.server.state.addConsentModule("logging", "Usage", "We log how the app is used.").apply { linkText = "data use"; linkUrl = url }
        // The member's signature for the module is already consented and answered before the main
        // screen opens.
        val main = Host.openMain("web@example.com") { it.signatures[module.id] = State.Signature(module.id).apply { consented = true; answeredDate = 1L } }
        shadowOf(main).clickMenuItem(R.id.setting)
        val hub = Robolectric.buildActivity(WFComposeSettingsActivity::class.java, Host.nextStarted(main)).setup().get()
        // The settings hub is Compose, and the item must be scrolled into view before it can be
        // clicked.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Data usage preferences"))
        compose.onNodeWithText("Data usage preferences").performClick()
        val privacy = Robolectric.buildActivity(PrivacySettingsActivity::class.java, Host.nextStarted(hub)).setup().get()
        // The description text arrives asynchronously, so it is polled until it holds the link.
        Host.waitFor { privacy.findViewById<TextView>(R.id.privacy_settings_description)?.text?.contains("About data use") == true }
        val description = privacy.findViewById<TextView>(R.id.privacy_settings_description)
        (description.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(description) }

        // Invoking the link's only clickable span directly starts the web screen; nextStarted is
        // told which class to expect.
        val webScreen = Robolectric.buildActivity(WebviewActivity::class.java, Host.nextStarted(privacy, WebviewActivity::class.java)).setup()
        val web = webScreen.get()
        // The web screen's title is the link text.
        assertEquals("data use", web.supportActionBar!!.title)
        val view = web.findViewById<WebView>(R.id.web_view)
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        // The web engine reports the page loaded: the browser leaves its loading state.
        shadowOf(view).webViewClient.onPageStarted(view, url, null)
        // Between page start and page finish, the progress bar is visible.
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.webview_progress_bar).visibility)
        shadowOf(view).webViewClient.onPageFinished(view, url)
        Host.waitFor { web.findViewById<View>(R.id.webview_progress_bar).visibility != View.VISIBLE }
        Host.screenshot(web, File("target/webview-consent.png"))
        // The member leaves the app and returns, then turns the phone: the page is still shown once.
        webScreen.pause().stop().restart().start().resume()
        // One fragment after the background round trip, and one again after recreation, shows the
        // page fragment is not added twice.
        assertEquals(1, web.supportFragmentManager.fragments.count { it is WebviewFragment })
        assertEquals(1, webScreen.recreate().get().supportFragmentManager.fragments.count { it is WebviewFragment })

        // Back on the still-built settings hub, the help centre item is scrolled to and opened.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(hub.getString(R.string.help_center)))
        compose.onNodeWithText(hub.getString(R.string.help_center)).performClick()
        val help = Robolectric.buildActivity(WFComposeWebViewActivity::class.java, Host.nextStarted(hub, WFComposeWebViewActivity::class.java)).setup().get()
        // The Compose page is titled with the help string.
        compose.onNodeWithText(hub.getString(R.string.help)).assertExists()
        val helpView = webViewIn(help.window.decorView)!!
        assertEquals(hub.getString(R.string.help_center_url), shadowOf(helpView).lastLoadedUrl)
        // An indeterminate progress node is the Compose loading spinner, and exactly one shows
        // before the page finishes.
        val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        assertEquals(1, compose.onAllNodes(spinner).fetchSemanticsNodes().size)
        // Only onPageFinished is sent here, and that alone clears the spinner.
        shadowOf(helpView).webViewClient.onPageFinished(helpView, shadowOf(helpView).lastLoadedUrl)
        Host.waitFor { compose.onAllNodes(spinner).fetchSemanticsNodes().isEmpty() }
        Host.screenshot(help, File("target/webview-help.png"))
    }

    @Test
    fun needHelpLinkOpensTheSupportPageInASheet() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val landing = Robolectric.buildActivity(LandingActivity::class.java, Host.nextStarted(splash)).setup().get()
        // The landing buttons appear after asynchronous work, so visibility is awaited before the
        // tap.
        Host.waitFor { landing.findViewById<View>(R.id.signup_button)?.isShown == true }
        landing.findViewById<View>(R.id.signup_button).performClick()
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, Host.nextStarted(landing, SignUpActivity::class.java)).setup().get()
        Host.waitFor { signUp.findViewById<View>(R.id.accessCodeHelpButton)?.isShown == true }
        signUp.findViewById<View>(R.id.accessCodeHelpButton).performClick()
        val help = Robolectric.buildActivity(OnboardingHelpBottomSheetActivity::class.java, Host.nextStarted(signUp, OnboardingHelpBottomSheetActivity::class.java)).setup().get()
        // The instructions are awaited until they become Spanned, which is when they hold the
        // clickable link.
        Host.waitFor { help.findViewById<TextView>(R.id.help_instructions)?.text is Spanned }
        val instructions = help.findViewById<TextView>(R.id.help_instructions)
        (instructions.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(instructions) }

        val sheet = Robolectric.buildActivity(WebViewBottomSheetActivity::class.java, Host.nextStarted(help, WebViewBottomSheetActivity::class.java)).setup().get()
        val view = sheet.findViewById<WebView>(R.id.web_view)
        // The sheet loads the support URL from the app's resources and shows its navigation bar.
        assertEquals(sheet.getString(R.string.eligibility_error_support_link_url), shadowOf(view).lastLoadedUrl)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.navigation_bar).visibility)
        shadowOf(view).webViewClient.onPageStarted(view, shadowOf(view).lastLoadedUrl, null)
        shadowOf(view).webViewClient.onPageFinished(view, shadowOf(view).lastLoadedUrl)
        Host.waitFor { sheet.findViewById<View>(R.id.webview_progress_bar).visibility != View.VISIBLE }
        Host.screenshot(sheet, File("target/webview-sheet.png"))
    }
}
