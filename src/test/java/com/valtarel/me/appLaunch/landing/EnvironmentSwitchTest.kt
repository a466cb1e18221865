/*
 * Checks the hidden environment switch on the landing screen. Five taps on its root view bring up
 * the environment dialog, and the staging domain typed there becomes the base URL that the
 * injected provider builds. The splash is set up first, and its started intent builds the landing
 * screen. The dialog is looked up by its fragment tag throughout, so the test can assert that it
 * is absent before each tap and gone after Done.
 */
package com.valtarel.me.appLaunch.landing

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.networking.BaseUrlProvider
import com.valtarel.me.signup.onboarding.debug.SetEnvironmentDialog
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Five taps on the landing screen open the environment dialog; its choice is the base URL. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EnvironmentSwitchTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun fiveTapsOpenTheDialogAndTheChosenDomainIsUsed() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var started: android.content.Intent? = null
        // The splash starts the landing screen asynchronously, so its started intent is polled for
        // and captured rather than read once.
        Host.waitFor { shadowOf(splash).nextStartedActivity?.also { started = it } != null }
        val landing = Robolectric.buildActivity(LandingActivity::class.java, started).setup().get() as FragmentActivity
        Host.waitFor { landing.findViewById<Button>(R.id.login_button) != null }

        val surface = landing.findViewById<android.view.View>(R.id.parentLogin)
        fun dialog() = landing.supportFragmentManager
            .findFragmentByTag(SetEnvironmentDialog.FRAG_TAG_SET_ENV_DIALOG) as SetEnvironmentDialog?
        repeat(5) {
            // Absence is asserted before every tap, the fifth included, which checks that four
            // taps are not enough to open the dialog.
            assertNull(dialog())
            val t = SystemClock.uptimeMillis()
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50f, 50f, 0))
            // A second of looper time after each tap lets posted work from that tap run before the
            // next one.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        Host.waitFor { dialog()?.view != null }
        val view = dialog()!!.requireView()

        // The stub server's port is used so the resulting URL reaches the test server. The assert
        // below expects https prepended to the text exactly as typed.
        val domain = "services.ngrok.careapp.example:${Host.server.port()}"
        view.findViewById<RadioButton>(R.id.radioStaging).performClick()
        view.findViewById<TextInputLayout>(R.id.customStagingEnvInput).editText!!.setText(domain)
        view.findViewById<Button>(R.id.doneButton).performClick()
        Host.waitFor { dialog() == null }

        val baseUrl = KoinJavaComponent.get<BaseUrlProvider>(BaseUrlProvider::class.java).createBaseUrl()
        assertEquals("https://$domain", baseUrl)
    }
}
