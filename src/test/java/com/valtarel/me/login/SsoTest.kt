package com.valtarel.me.login

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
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
import stubserver.State
import java.io.File

/** Issue 3, job 2 and issue 4, job 2: SSO sign-in (and sign-up) through AppAuth and the sign-in service stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SsoTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun ssoSignInOpensTheMainScreen() {
        val user = Host.server.state.addUser("sam@example.com", "sso-pass", "CODE1").apply { sso = true }
        Host.server.state.setSsoMode(State.SsoMode.OPENID)
        installBrowser()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val landing = Robolectric.buildActivity(LandingActivity::class.java, Host.nextStarted(splash)).setup().get()
        Host.waitFor { landing.findViewById<Button>(R.id.login_button) != null }
        landing.findViewById<Button>(R.id.login_button).performClick()
        val loginRequest = shadowOf(landing).nextStartedActivityForResult
        shadowOf(landing).clearNextStartedActivities()
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginRequest.intent).setup().get()

        signInAtProvider(login, user.email, "sso-pass")
        Host.waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        shadowOf(landing).receiveResult(loginRequest.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val splash2 = Robolectric.buildActivity(SplashActivity::class.java, Host.nextStarted(landing, SplashActivity::class.java)).setup().get()
        val mainIntent = Host.nextStarted(splash2, MainActivity::class.java)
        assertEquals(MainActivity::class.java.name, mainIntent.component?.className)
        // The session the authorization code opened is the one the app signs its requests with.
        assertTrue(Host.server.state.sessions.any { it.user == user && !it.revoked })
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        Host.waitFor(5000) { main.supportActionBar?.title != null }
        Host.screenshot(main, File("target/sso-main.png"))
    }

    /**
     * The browser's part: the app starts AppAuth's activity, which opens the provider's page; the
     * member signs in there and the provider redirects to the app's registered redirect.
     */
    private fun signInAtProvider(host: Activity, email: String, password: String) {
        var request: Intent? = null
        Host.waitFor { shadowOf(host).nextStartedActivityForResult?.also { request = it.intent } != null }
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
        val page = Host.nextStarted(management.get()).data!!
        management.pause()
        val form = FormBody.Builder().apply {
            page.queryParameterNames.forEach { add(it, page.getQueryParameter(it)!!) }
            add("email", email).add("password", password)
        }.build()
        val answer = OkHttpClient.Builder().followRedirects(false).build().newCall(
            Request.Builder().url(page.buildUpon().clearQuery().build().toString()).post(form).build()).execute()
        val redirect = Uri.parse(answer.header("Location"))
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
            Intent(Intent.ACTION_VIEW, redirect)).setup().get()
        management.newIntent(Host.nextStarted(receiver)).resume()
        Host.waitFor { management.get().isFinishing }
        shadowOf(host).receiveResult(request, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
    }

    /** A browser on the device, as AppAuth looks one up. */
    private fun installBrowser() {
        val pm = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.example.browser"; signatures = arrayOf(Signature("00")) })
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http"); addDataScheme("https")
        })
    }
}
