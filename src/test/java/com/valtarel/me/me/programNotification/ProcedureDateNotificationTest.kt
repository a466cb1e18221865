/*
 * Seeds a procedure subscription, opens the main screen, and follows the reminder chain: the app
 * schedules an alarm whose pending intent carries the PROCEDURE action, and sending that intent
 * leads to a notification with the one-more-step text. It also checks that the
 * ProgramBroadcastReceiver handling the broadcast went async. Robolectric's shadows expose the
 * alarm, the notification and the registered receivers to the test.
 */
package com.valtarel.me.me.programNotification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.valtarel.me.R
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A procedure with no date set schedules a reminder whose alarm posts the notification. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProcedureDateNotificationTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun missingProcedureDateAlarmPostsTheReminder() {
        val main = Host.openMain { user -> Host.server.state.addProcedureSubscription(user, "Knee surgery", true) }
        val alarms = shadowOf(main.getSystemService(AlarmManager::class.java))
        // Scheduling happens during launch work, so the test polls until an alarm exists.
        Host.waitFor { alarms.peekNextScheduledAlarm() != null }
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals("PROCEDURE", shadowOf(alarm.operation).savedIntent.action)

        // Sending the pending intent delivers the broadcast just as the alarm would when it fires.
        alarm.operation!!.send()
        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification appears only after the receiver's work finishes, so the test polls for
        // it by its id.
        Host.waitFor { notifications.getNotification(5000) != null }
        val text = notifications.getNotification(5000).extras.getString(Notification.EXTRA_TEXT)
        assertEquals(main.getString(R.string.procedure_notification_one_more_step), text)
        // The broadcast is kept alive past onReceive, until the fetch behind the notification is done.
        val receiver = shadowOf(main.application).registeredReceivers.map { it.broadcastReceiver }.single { it is ProgramBroadcastReceiver }
        assertTrue(shadowOf(receiver).wentAsync())
    }
}
