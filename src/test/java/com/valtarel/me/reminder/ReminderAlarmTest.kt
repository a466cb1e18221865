/*
 * Follows a server reminder from fetch to alarm, notification, tap, and re-arming after boot.
 * `KeptWork` records each JobWorkItem enqueued through the job scheduler. `runEnqueuedWork`
 * empties that list by calling JobIntentService's onHandleWork on a new
 * PatientReminderAlarmService, as the system's job engine would. The test checks the alarm's
 * trigger time, fires the alarm, runs the queued work, and reads the notification text for the
 * reminder time. It relays the notification's content intent into MainActivity. Finally it cancels
 * the alarm and broadcasts boot completion so that the alarm is armed again.
 */
package com.valtarel.me.reminder

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobWorkItem
import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.notifications.ReminderAlarmPushNotificationActivity
import com.valtarel.me.reminder.alarms.PatientReminderAlarmService
import com.valtarel.me.reminder.alarms.PatientReminderReceiver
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

/** A fetched reminder arms its alarm, which posts the notification that opens the checklist; a reboot re-arms it. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ReminderAlarmTest.KeptWork::class])
class ReminderAlarmTest {

    /** The device's job scheduler keeps the enqueued work, which Robolectric's drops. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class KeptWork : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        /**
         * Runs the normal shadow enqueue and keeps the work item afterwards, so its intent can be
         * handled later.
         */
        @Implementation
        override fun enqueue(job: android.app.job.JobInfo, work: JobWorkItem): Int = super.enqueue(job, work).also { works += work }
        /**
         * A static list, so items persist between tests in the process until runEnqueuedWork
         * clears them.
         */
        companion object { val works = mutableListOf<JobWorkItem>() }
    }

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    /** The system runs the enqueued work on the service, as its job engine does. */
    private fun runEnqueuedWork() {
        val service = Robolectric.buildService(PatientReminderAlarmService::class.java).create().get()
        // onHandleWork is protected, so it is reached by reflection with access turned on.
        val handle = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        // The list is copied and cleared before running, so work enqueued during handling lands in
        // the emptied list instead of changing the one being iterated.
        KeptWork.works.toList().also { KeptWork.works.clear() }.forEach { handle.invoke(service, it.intent) }
    }

    @Test
    fun fetchedReminderArmsAlarmThatNotifiesOpensChecklistAndIsReArmedAfterBoot() {
        // Three hours ahead with seconds and nanos zeroed, since the reminder carries only an hour
        // and minute; near midnight the hour wraps into the next day.
        val at = LocalTime.now().plusHours(3).withSecond(0).withNano(0)
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Host.signIn("alarm@example.com") { Host.server.state.addReminder(it, "Stretch", at.hour, at.minute) }).setup()
        val main = controller.get()
        val alarms = shadowOf(main.getSystemService(AlarmManager::class.java))
        // Finds the scheduled alarm whose PendingIntent targets PatientReminderReceiver, or null
        // when none is set.
        val armed = { alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == PatientReminderReceiver::class.java.name } }
        Host.waitFor { armed() != null }
        // A time already past today moves to tomorrow: at 23:00 the reminder is at 02:00, today's
        // 02:00 has passed, so the expected trigger is 02:00 tomorrow.
        val next = LocalDateTime.of(LocalDate.now(), at).let { if (it.isBefore(LocalDateTime.now())) it.plusDays(1) else it }
        assertEquals(next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), armed()!!.triggerAtTime)

        // The alarm goes off: the receiver hands it to the service, which posts the reminder.
        alarms.fireAlarm(armed()!!)
        Host.waitFor { KeptWork.works.isNotEmpty() }
        runEnqueuedWork()
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        Host.waitFor { notifications.getNotification(2000) != null }
        val text = notifications.getNotification(2000).extras.getString(Notification.EXTRA_TEXT)!!
        // Expects the 12-hour form of the time: (hour + 11) % 12 + 1 turns 0 into 12, 12 into 12
        // and 13 into 1, so 18:05 must appear as 6:05.
        assertTrue(text, text.contains(String.format("%d:%02d", (at.hour + 11) % 12 + 1, at.minute)))

        // Tapping it opens the checklist tab.
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Another tab is selected first, so ending on the checklist shows that the tap switched
        // tabs.
        nav.selectedItemId = R.id.action_profile
        val tap = shadowOf(notifications.getNotification(2000).contentIntent).savedIntent
        val relay = Robolectric.buildActivity(ReminderAlarmPushNotificationActivity::class.java, tap).setup().get()
        // The intent the relay started is delivered to the running MainActivity as a new intent
        // between pause and resume.
        controller.pause().newIntent(Host.nextStarted(relay, MainActivity::class.java)).resume()
        assertEquals(R.id.action_checklist, nav.selectedItemId)
        Host.screenshot(main, java.io.File("target/reminder-alarm-tap.png"))

        // A restart clears the alarms; boot completion arms the reminder again.
        main.getSystemService(AlarmManager::class.java).cancel(armed()!!.operation)
        assertEquals(null, armed())
        // After boot the re-arming again goes through enqueued work, which must be run before the
        // alarm can reappear.
        main.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        Host.waitFor { KeptWork.works.isNotEmpty() }
        runEnqueuedWork()
        Host.waitFor { armed() != null }
    }
}
