/*
 * Drives a store install-referrer broadcast through the app and checks that the access code it
 * carries ends up prefilled on sign-up. The activity the broadcast starts is built as the splash,
 * and each screen's next started intent builds the following screen. The sign-up field is read
 * last. setUp points the app at the stub server before each test, and tearDown resets it
 * afterwards.
 */
package com.valtarel.me.appLaunch

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.valtarel.me.R
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.signup.ui.SignUpActivity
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

/** The store's install referrer opens the splash, and its code reaches the access code field of sign-up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InstallReferrerTest {
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun referrerWithAnUnreadableMemberIdStillOpensSignUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The member id comes as plain digits, not Base64 of the encrypted id.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
            .putExtra("referrer", "https://www.careapp.example/eligibility?code=CARE7&enc_member_id=12345"))
        // Broadcast delivery runs on the main looper, so the looper must be idled before the
        // started activity can be read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started?.component?.className)
        // The splash is built from the exact intent the receiver started, so the referrer data
        // that intent carries reaches the splash.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, started).setup().get()
        val landing = Robolectric.buildActivity(LandingActivity::class.java, Host.nextStarted(splash)).setup()
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, Host.nextStarted(landing.get())).setup().get()
        assertEquals("CARE7", Host.shown<EditText>(signUp, R.id.accessCodeEditText).text.toString())
    }
}
