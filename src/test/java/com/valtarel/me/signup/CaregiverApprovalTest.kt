/*
 * Follows a caregiver whose stub server record is unapproved from sign-in to the main screen.
 * Sign-in must lead to the caregiver carousel, which is built, checked for its first slide and
 * screenshotted. The test then approves the same user record it captured during sign-in and puts
 * both the carousel and the process lifecycle into the stopped state. Next it hands the messaging
 * service a push whose only data is the caregiver-approved category. Exactly one notification must
 * be posted; its content intent is followed through the relay activity, main and splash, and
 * splash must start main.
 */
package com.valtarel.me.signup

import android.app.NotificationManager
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.messaging.RemoteMessage
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.main.MainActivity
import com.valtarel.me.notifications.PushCategory
import com.valtarel.me.notifications.PushNotificationActivity
import com.valtarel.me.notifications.WellframeFirebaseMessagingService
import com.valtarel.me.signup.ui.OnboardingCaregiverCarouselActivity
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
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A caregiver the care team has not approved waits on the carousel until the approval push. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CaregiverApprovalTest {
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun unapprovedCaregiverWaitsUntilTheApprovalPushOpensTheApp() {
        // Filled by the sign-in callback so the server's record can be approved later in the test.
        var caregiver: stubserver.State.User? = null
        val waiting = Host.signIn("cara@example.com") { it.approved = false; caregiver = it }
        assertEquals(OnboardingCaregiverCarouselActivity::class.java.name, waiting.component?.className)
        val controller = Robolectric.buildActivity(OnboardingCaregiverCarouselActivity::class.java, waiting).setup()
        val carousel = controller.get()
        Host.waitFor { carousel.getString(R.string.carousel_slide_1_body) in Host.shownTexts(carousel) }
        Host.screenshot(carousel, File("target/caregiver-carousel.png"))

        // The care team approves; the push reaches the app in the background and its tap opens the app.
        caregiver!!.approved = true
        // Stopping the activity alone leaves the process lifecycle started; the registry is also
        // moved to stopped so the push arrives while the whole app is in the background.
        controller.pause().stop()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        Robolectric.setupService(WellframeFirebaseMessagingService::class.java).onMessageReceived(
            RemoteMessage(Bundle().apply { putString("push_category", PushCategory.CAREGIVER_APPROVED.id) }))
        // single() fails unless the push produced exactly one notification.
        val notification = shadowOf(carousel.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val relay = Robolectric.buildActivity(PushNotificationActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.nextStarted(relay)).setup().get()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Host.nextStarted(main, SplashActivity::class.java)).setup().get()
        assertEquals(MainActivity::class.java.name, Host.nextStarted(splash).component?.className)
    }
}
