/*
 * Runs an external identity-provider sign-in end to end against the stub server. The landing
 * screen starts login for a result, and the app confirms before loading the provider page. The
 * test then plays the member's part on that page with a direct HTTP post. The redirect it gets
 * back is fed to the WebView client as if the page had navigated. After that, login finishes, its
 * result is returned to landing by hand, and a fresh splash opens the main screen.
 */
package com.valtarel.me.login

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.State
import java.io.File

/** Sign-in through the hospital's identity-provider page in a WebView, then the token exchange. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class IdpLoginTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun providerPageSignInOpensTheMainScreen() {
        // An SSO member with a password, together with external SSO mode on the server, sends
        // login through the provider page.
        val user = Host.server.state.addUser("idp@example.com", "idp-pass", "CODE1").apply { sso = true }
        Host.server.state.setSsoMode(State.SsoMode.EXTERNAL)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val landing = Robolectric.buildActivity(LandingActivity::class.java, Host.nextStarted(splash)).setup().get()
        Host.tap(landing, R.id.login_button)
        // Login is started for a result, so that request is kept for returning the result later.
        // Clearing the queue keeps the later nextStarted call from returning this request again.
        val loginRequest = shadowOf(landing).nextStartedActivityForResult
        shadowOf(landing).clearNextStartedActivities()
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginRequest.intent).setup().get()
        // The app asks before it opens the provider's page.
        Host.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val webView = Host.shown<WebView>(login, R.id.web_view)
        Host.screenshot(login, File("target/idp-page.png"))

        // The WebView's part: the provider's page takes the member's credentials and redirects with a code.
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // The provider page expects the client_id from its own URL alongside the credentials.
        val form = FormBody.Builder().add("client_id", page.getQueryParameter("client_id")!!)
            .add("email", user.email).add("password", "idp-pass").build()
        // Redirects are not followed, so the Location header holding the code can be read.
        val answer = OkHttpClient.Builder().followRedirects(false).build().newCall(
            Request.Builder().url(page.buildUpon().clearQuery().build().toString()).post(form).build()).execute()
        val redirect = Uri.parse(answer.header("Location"))
        // Handing the redirect to shouldOverrideUrlLoading stands in for the WebView navigating to
        // it, as a main-frame GET redirect without a user gesture.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

        Host.waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The exchanged code opened the member's session on the server.
        assertTrue(Host.server.state.sessions.any { it.user == user && !it.revoked })
        // Robolectric does not deliver activity results, so login's result is passed back to
        // landing here.
        shadowOf(landing).receiveResult(loginRequest.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val splash2 = Robolectric.buildActivity(SplashActivity::class.java, Host.nextStarted(landing, SplashActivity::class.java)).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.nextStarted(splash2, MainActivity::class.java)).setup().get()
        // An action bar title marks the main screen as loaded.
        Host.waitFor(5000) { main.supportActionBar?.title != null }
        Host.screenshot(main, File("target/idp-main.png"))
    }
}
