/*
 * Feeds data pushes to the app's messaging service and checks where each one surfaces. While
 * MainActivity is in front, an instructions push sets the in-app banner's text. After the activity
 * and the process lifecycle are stopped, a messages push posts a system notification instead. The
 * notification's tap intent is run through PushNotificationActivity, and the intent that activity
 * starts is delivered to the restarted MainActivity, which must then show pager page 2.
 */
package com.valtarel.me.notifications

import android.app.NotificationManager
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.google.firebase.messaging.RemoteMessage
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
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

/** A data push becomes an in-app banner in front, a notification behind, and its tap opens its tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    /**
     * Created on its first push, after setUp has pointed the app at the server.
     */
    private val service by lazy { Robolectric.setupService(WellframeFirebaseMessagingService::class.java) }

    /**
     * The push's data holds nothing but its category.
     */
    private fun push(category: String) =
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("push_category", category) }))

    @Test
    fun pushShowsBannerInFrontAndNotificationBehindWhoseTapOpensChat() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Host.signIn("push@example.com")).setup()
        val main = controller.get()
        push(PushCategory.INSTRUCTIONS.id)
        val banner = main.findViewById<TextView>(R.id.banner_notification)
        // The banner text must be the string for care-team instructions.
        Host.waitFor { banner.text == main.getString(R.string.dialog_message_care_team_added_patient_instructions) }

        // The member leaves the app (home): every screen stops and the process goes to the background.
        controller.pause().stop()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // This push arrives while both the activity and the process lifecycle report stopped.
        push(PushCategory.MESSAGES.id)
        val notifications = main.getSystemService(NotificationManager::class.java)
        // single fails unless exactly one notification carries the new-message text.
        val notification = shadowOf(notifications).allNotifications
            .single { shadowOf(it).contentText == "Your care team has sent you a new message." }

        // The intent saved in the notification's PendingIntent is what a tap would send.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val relay = Robolectric.buildActivity(PushNotificationActivity::class.java, tap).setup().get()
        // The relay's started intent reaches MainActivity as a new intent between restart and
        // resume, as it does when the app is brought back to the front.
        controller.restart().newIntent(Host.nextStarted(relay)).resume()
        // Page 2 of the main pager is the tab the new-message tap must open.
        assertEquals(2, main.findViewById<ViewPager>(R.id.mainContent).currentItem)
    }
}
