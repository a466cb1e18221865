/*
 * Runs the signed-out app start from SplashActivity and checks that it reaches LandingActivity
 * with both the login and sign-up buttons visible. The splash result is read as the next started
 * intent, and LandingActivity is built from that intent because Robolectric does not launch it.
 */
package com.valtarel.me.appLaunch

import android.widget.Button
import com.valtarel.me.R
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.testing.Host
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
import java.io.File

/**
 * The start as the host does it: the manifest's Application and launcher, against the server
 * stand-in. Run alone (README) it prints the activity reached and saves target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun signedOutStartEndsOnTheLandingScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The also block stores the intent into the lateinit field the moment one is found; if
        // none arrives, reading started below throws.
        Host.waitFor { shadowOf(splash).nextStartedActivity?.also { started = it } != null }
        assertEquals(LandingActivity::class.java.name, started.component?.className)

        val landing = Robolectric.buildActivity(LandingActivity::class.java, started).setup().get()
        // The layout can inflate after setup, so the test polls for the login button before
        // reading either button.
        Host.waitFor { landing.findViewById<Button>(R.id.login_button) != null }
        val login = landing.findViewById<Button>(R.id.login_button)
        val signUp = landing.findViewById<Button>(R.id.signup_button)
        assertTrue(login.isShown && signUp.isShown)
        println("Reached: ${landing.javaClass.name} with \"${login.text}\" and \"${signUp.text}\"")
        // Draws the landing screen to a file under target; the assertions above do not depend on
        // it.
        Host.screenshot(landing, File("target/start.png"))
    }

    private lateinit var started: android.content.Intent
}
