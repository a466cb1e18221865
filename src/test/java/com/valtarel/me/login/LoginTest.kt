package com.valtarel.me.login

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Issue 3, job 1: log in with email and password from the landing screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun rightCredentialsOpenTheMainScreen() {
        Host.server.state.addUser("ana@example.com", "secret-pass", "CODE1")
        val landing = startLanding()
        val login = openLogin(landing)
        submit(login, "Ana@example.com", "secret-pass")
        Host.waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

        shadowOf(landing).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val splashIntent = shadowOf(landing).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splashIntent.component?.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        var main: Intent? = null
        Host.waitFor { shadowOf(splash).nextStartedActivity?.also { main = it } != null }
        assertEquals(MainActivity::class.java.name, main?.component?.className)
    }

    @Test
    fun wrongPasswordShowsTheServersErrorAndKeepsTheForm() {
        Host.server.state.addUser("ana@example.com", "secret-pass", "CODE1")
        val login = openLogin(startLanding())
        submit(login, "ana@example.com", "wrong-pass")
        Host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("The email or password you entered is incorrect.", message.text.toString())
        assertFalse(login.isFinishing)
        assertTrue(login.findViewById<View>(R.id.helperTextView).isShown)
        assertTrue(login.findViewById<Button>(R.id.loginSubmitButton).isEnabled)
    }

    private fun startLanding(): LandingActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var started: Intent? = null
        Host.waitFor { shadowOf(splash).nextStartedActivity?.also { started = it } != null }
        return Robolectric.buildActivity(LandingActivity::class.java, started).setup().get()
    }

    private fun openLogin(landing: LandingActivity): LoginActivity {
        Host.waitFor { landing.findViewById<Button>(R.id.login_button) != null }
        landing.findViewById<Button>(R.id.login_button).performClick()
        val intent = shadowOf(landing).nextStartedActivityForResult
        assertEquals(LandingActivity.REQUEST_CODE_LOGIN, intent.requestCode)
        shadowOf(landing).clearNextStartedActivities()
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent.intent).setup().get()
        Host.waitFor { login.findViewById<Button>(R.id.loginSubmitButton) != null }
        return login
    }

    private fun submit(login: LoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.emailEditText).setText(email)
        login.findViewById<EditText>(R.id.passwordEditText).setText(password)
        val submit = login.findViewById<Button>(R.id.loginSubmitButton)
        assertTrue(submit.isEnabled)
        submit.performClick()
    }
}
