/*
 * Drives the email-and-password login under Robolectric, with Host pointing the app at a local
 * server before each test and resetting it after. Each test seeds server state and then walks
 * Splash, then Landing, then Login. The helpers startLanding and openLogin build every next
 * activity from the intent the previous one started, because Robolectric does not launch started
 * activities by itself. Results and follow-up intents are handed on by hand. openLogin also stores
 * the login controller in loginController, which the recreate test needs afterwards.
 */
package com.valtarel.me.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Log in with email and password from the landing screen (also email-first, behind its flag). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginTest {

    /**
     * Runs before each test, so every test adds its users and flags to the server after the app
     * already points at it.
     */
    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    /**
     * openLogin sets this each time it runs, so it always holds the most recently opened login
     * screen. Because it is lateinit, reading it before openLogin has run throws.
     */
    private lateinit var loginController: ActivityController<LoginActivity>

    @Test
    fun rightCredentialsOpenTheMainScreen() {
        Host.server.state.addUser("ana@example.com", "secret-pass", "CODE1")
        val landing = startLanding()
        val login = openLogin(landing)
        submit(login, "Ana@example.com", "secret-pass")
        // Robolectric records the result once the login screen finishes, and the result code is
        // read only after that.
        Host.waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

        // Robolectric does not deliver activity results, so the login's code and data are handed
        // to the landing screen as the result of its request. The landing screen reacts by
        // starting the splash screen.
        shadowOf(landing).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val splashIntent = shadowOf(landing).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splashIntent.component?.className)
        // The splash screen is built from the landing's intent. The wait captures, through also,
        // the first activity it starts, which must be the main screen.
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
        // The server's error appears as a dialog. The test takes the latest one once it is
        // showing.
        Host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // android.R.id.message is the message view of a standard AlertDialog.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("The email or password you entered is incorrect.", message.text.toString())
        // The form stays usable after a failure: the screen is still open, the helper text is
        // shown and the button is still enabled, so the member can retry.
        assertFalse(login.isFinishing)
        assertTrue(login.findViewById<View>(R.id.helperTextView).isShown)
        assertTrue(login.findViewById<Button>(R.id.loginSubmitButton).isEnabled)
    }

    @Test
    fun anEmptyFieldIsRefused() {
        val login = openLogin(startLanding())
        val email = login.findViewById<EditText>(R.id.emailEditText)
        val password = login.findViewById<EditText>(R.id.passwordEditText)
        val submit = login.findViewById<Button>(R.id.loginSubmitButton)
        // Log in is enabled only when both fields hold text. Email alone keeps it off, both fields
        // turn it on, and clearing either one turns it off again.
        assertFalse(submit.isEnabled)
        email.setText("ana@example.com")
        assertFalse(submit.isEnabled)
        password.setText("secret-pass")
        assertTrue(submit.isEnabled)
        email.setText("")
        assertFalse(submit.isEnabled)
    }

    @Test
    fun emailFirstScreensWhenTheirFlagIsOn() {
        // Typed in mixed case. The password screen shows the address lowercased.
        val login = openPasswordScreen("Ana@example.com")
        assertEquals("ana@example.com", login.findViewById<TextView>(R.id.loginEmail).text.toString())
        val password = login.findViewById<EditText>(R.id.passwordEditText)
        val submit = login.findViewById<Button>(R.id.loginSubmitButton)
        // Log in waits for a password, and is disabled again when the password is cleared
        Host.waitFor { !submit.isEnabled }
        password.setText("secret-pass")
        // Checked through Host.waitFor rather than asserted at once, unlike anEmptyFieldIsRefused,
        // so the button state is allowed to settle after each text change.
        Host.waitFor { submit.isEnabled }
        password.setText("")
        Host.waitFor { !submit.isEnabled }
        password.setText("secret-pass")
        Host.waitFor { submit.isEnabled }
        // The submit helper is not used here. It types into emailEditText and asserts at once,
        // while this screen shows the email only as text in loginEmail.
        submit.performClick()
        Host.waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun thePasswordScreenKeepsItsEmailWhenRecreated() {
        // The returned screen is not needed. The test recreates the one held in loginController,
        // which openLogin set.
        openPasswordScreen("ana@example.com")
        // The phone is turned: the system rebuilds the screen and its fragments from the saved state.
        val rebuilt = loginController.recreate().get()
        // recreate returns a new activity instance, so the view is read from rebuilt and not from
        // the old screen.
        assertEquals("ana@example.com", rebuilt.findViewById<TextView>(R.id.loginEmail).text.toString())
    }

    /** With the email-first flag on, the member types [email] and goes on to the password screen. */
    private fun openPasswordScreen(email: String): LoginActivity {
        Host.server.state.addUser("ana@example.com", "secret-pass", "CODE1")
        // The flag's local override, as the developer feature-flag screen stores it.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("PerAppSharedPreferences", Context.MODE_PRIVATE)
            .edit().putBoolean("SSO_Segmentation", true).commit()
        // The flag has to be stored, synchronously through commit, before the landing and login
        // screens start. With the flag on, the first login screen offers Next instead of Log in,
        // so openLogin waits for loginNextButton.
        val login = openLogin(startLanding(), R.id.loginNextButton)
        login.findViewById<EditText>(R.id.emailEditText).setText(email)
        val next = login.findViewById<Button>(R.id.loginNextButton)
        // Next becomes enabled only after the email is typed.
        Host.waitFor { next.isEnabled }
        next.performClick()
        // The safe call is needed because loginEmail exists only once the password screen has
        // replaced the email screen.
        Host.waitFor { login.findViewById<TextView>(R.id.loginEmail)?.isShown == true }
        return login
    }

    /**
     * Starts the app as a launch does and returns the landing screen that the splash screen chose
     * to start.
     */
    private fun startLanding(): LandingActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var started: Intent? = null
        // Polls the splash screen's started intents. also stores the first non-null one in
        // started, so the loop ends with the landing intent in hand.
        Host.waitFor { shadowOf(splash).nextStartedActivity?.also { started = it } != null }
        return Robolectric.buildActivity(LandingActivity::class.java, started).setup().get()
    }

    /**
     * firstButton names the button whose presence shows the login form is ready. It is Log in by
     * default and Next on the email-first screens.
     */
    private fun openLogin(landing: LandingActivity, firstButton: Int = R.id.loginSubmitButton): LoginActivity {
        Host.waitFor { landing.findViewById<Button>(R.id.login_button) != null }
        landing.findViewById<Button>(R.id.login_button).performClick()
        // The landing screen starts login for a result, so the request code can be checked against
        // the code the landing screen expects back.
        val intent = shadowOf(landing).nextStartedActivityForResult
        assertEquals(LandingActivity.REQUEST_CODE_LOGIN, intent.requestCode)
        // Clears the queue, so later reads of landing's started activities, such as the splash
        // intent after the login result, see only what comes after login.
        shadowOf(landing).clearNextStartedActivities()
        // The controller, not just the activity, is kept so that a test can recreate the screen.
        loginController = Robolectric.buildActivity(LoginActivity::class.java, intent.intent).setup()
        val login = loginController.get()
        // The button is missing until the login form is in place. Waiting for it keeps later
        // findViewById calls from returning null.
        Host.waitFor { login.findViewById<Button>(firstButton) != null }
        return login
    }

    private fun submit(login: LoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.emailEditText).setText(email)
        login.findViewById<EditText>(R.id.passwordEditText).setText(password)
        val submit = login.findViewById<Button>(R.id.loginSubmitButton)
        // The button must already be enabled with both fields filled. Otherwise the click would do
        // nothing and the test would only fail later, on a timeout.
        assertTrue(submit.isEnabled)
        submit.performClick()
    }
}
