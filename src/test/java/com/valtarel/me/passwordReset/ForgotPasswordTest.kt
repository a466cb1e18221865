/*
 * Goes from SplashActivity through the landing and login screens to ForgotPasswordActivity,
 * building each screen from the intent its predecessor started, which next() waits for. An unknown
 * email is submitted first and must raise an error dialog with the server's message. A registered
 * email is submitted second and must raise a dialog with the request-submitted title. dialogAfter
 * tells the second dialog from the first by identity. The server's list of reset requests must end
 * up holding only the registered address.
 */
package com.valtarel.me.passwordReset

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.login.LoginActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** From the login screen's link, a known email gets the success message, an unknown one the error. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ForgotPasswordTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun knownEmailGetsTheSuccessMessageAndUnknownTheError() {
        // The one account the reset may succeed for.
        Host.server.state.addUser("reset.me@example.com", "Secret123!", "RESET1")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val landing = Robolectric.buildActivity(LandingActivity::class.java, next(splash)).setup().get()
        // The button may not exist until the landing screen has set its layout, so the test waits
        // before clicking.
        Host.waitFor { landing.findViewById<Button>(R.id.login_button) != null }
        landing.findViewById<Button>(R.id.login_button).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, next(landing)).setup().get()
        Host.waitFor { login.findViewById<TextView>(R.id.forgotPasswordLink) != null }
        login.findViewById<TextView>(R.id.forgotPasswordLink).performClick()
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java, next(login)).setup().get()

        val email = forgot.findViewById<TextView>(R.id.emailResetPasswordEditText)
        val submit = forgot.findViewById<Button>(R.id.submitButton)
        // The submit button's listener is attached after the screen is built; clicking before that
        // would do nothing.
        Host.waitFor { submit.hasOnClickListeners() }

        email.text = "nobody@example.com"
        submit.performClick()
        val error = dialogAfter(null)
        assertEquals("No account matches this email", shadowOf(error).message)
        error.dismiss()

        email.text = "reset.me@example.com"
        submit.performClick()
        // The dismissed error dialog is passed in, so only a newer dialog ends the wait.
        val success = dialogAfter(error)
        assertEquals(forgot.getString(R.string.request_submitted), shadowOf(success).title)
        // The unknown address must not appear in the server's reset requests.
        assertEquals(listOf("reset.me@example.com"), Host.server.state.passwordResets)
    }

    private fun next(activity: Activity): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // started.
        Host.waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    private fun dialogAfter(previous: android.app.Dialog?): android.app.AlertDialog {
        // Identity, not equality, decides whether the latest dialog is new. With null, any dialog
        // qualifies.
        Host.waitFor { ShadowDialog.getLatestDialog().let { it != null && it !== previous } }
        // The cast fails if the newest dialog is not a platform AlertDialog.
        return ShadowDialog.getLatestDialog() as android.app.AlertDialog
    }
}
