/*
 * Keeps at most one reminder alarm armed for the next reminder occurrence. After a background
 * refresh, or on a direct call, the user's status is checked. Only for an enrolled user are the
 * cached reminders loaded, the next occurrence computed from the current time, and a wake-up alarm
 * set that broadcasts to PatientReminderReceiver. Every alarm and every cancel use one
 * PendingIntent identity: the same receiver, request code 0 and no distinguishing data. Because of
 * this, a new alarm replaces the old one, and cancelNextAlarm removes whichever alarm is pending.
 */
package com.valtarel.me.reminder.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import bolts.Task
import com.valtarel.me.WellframeApplication
import com.valtarel.me.common.PatientReminderNextOccurrence
import com.valtarel.me.common.PatientReminderNextOccurrenceCalculator
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.Status
import com.valtarel.me.reminder.basic.BasicReminderRepository
import com.valtarel.me.reminder.medication.MedicationReminderRepository
import com.valtarel.me.user.ProgramUserController
import com.valtarel.me.util.Extra
import com.valtarel.me.util.LoggingUtil
import com.valtarel.me.util.Serializer
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object PatientReminderAlarmManager : KoinComponent {

    @JvmStatic
    fun fetchRemindersAndScheduleNextAlarm() {
        val basicReminderRepository: BasicReminderRepository = get()
        val medicationReminderRepository: MedicationReminderRepository = get()

        // The scope has its own Job and is tied to no lifecycle, so the work is not cancelled when
        // a caller goes away. The three steps run in order inside one IO coroutine.
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            medicationReminderRepository.refreshMedicationReminders()
            basicReminderRepository.getBasicReminders()
            // getBasicReminders skips its fetch, and with it the re-arming, inside its time
            // window, so the next alarm is armed here from the stored reminders.
            scheduleOrReplaceNextAlarmIfEnrolledTask()
        }
    }

    @JvmStatic
    fun cancelNextAlarm() {
        val applicationContext = WellframeApplication.getInstance()
        val alarmManager = applicationContext
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // This matches the armed alarm even though its Intent has no extras, because PendingIntent
        // matching ignores Intent extras.
        alarmManager.cancel(createCancelPendingIntent(applicationContext))
    }

    @JvmStatic
    fun scheduleOrReplaceNextAlarmIfEnrolledTask(): Task<Void> {
        // A faulted status lookup passes through both onSuccess steps untouched, so nothing is
        // scheduled and the returned task carries the fault.
        return ProgramUserController.getUserStatusTask()
                .onSuccess { this.isEnrolledStatus(it) }
                .onSuccessTask<Void> { this.scheduleIfEnrolled(it) }
    }

    private fun isEnrolledStatus(task: Task<*>): Boolean {
        return task.result === Status.ENROLLED
    }

    private fun createCancelPendingIntent(context: Context): PendingIntent {
        return createReminderPendingIntent(context, null)
    }

    /**
     * When the user is not enrolled, no alarm is set and none is cancelled, so an alarm armed
     * earlier stays in place.
     */
    private fun scheduleIfEnrolled(task: Task<*>): Task<Void>? {
        val isEnrolled = task.result as Boolean
        return if (isEnrolled) {
            scheduleFromCacheTask(WellframeApplication.getInstance())
        } else null
    }

    @Throws(IOException::class)
    private fun scheduleAlarm(context: Context, nextOccurrence: PatientReminderNextOccurrence?): Void? {
        // When there is no upcoming occurrence, this returns without cancelling, so any previously
        // set alarm still fires.
        if (nextOccurrence == null) {
            return null
        }
        val pendingIntent = createReminderPendingIntent(context, nextOccurrence)
        val alarmManager = context
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Fires even in Doze. Reusing the same PendingIntent replaces the previously set alarm.
        // RTC_WAKEUP: the trigger is wall-clock millis and wakes the device.
        alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                nextOccurrence.date.time,
                pendingIntent
        )
        return null
    }

    private fun scheduleFromCacheTask(context: Context): Task<Void> {
        // continueWith runs whether or not an earlier step failed. It logs the fault, and the
        // returned task then completes with a null result, so callers never see the error.
        return PatientReminderController.getCacheTask()
                .onSuccess { this.calculateNextOccurrence(it) }
                .onSuccess { this.scheduleAlarmFromTask(context, it) }
                .continueWith<Void> { this.logTaskError(it) }
    }

    /**
     * The occurrence is computed relative to the device's current time in its default time zone.
     */
    private fun calculateNextOccurrence(task: Task<*>): PatientReminderNextOccurrence? {
        return PatientReminderNextOccurrenceCalculator.getNextOccurrence(
                task.result as List<PatientReminder>,
                Calendar.getInstance()
        )
    }

    @Throws(IOException::class)
    private fun scheduleAlarmFromTask(
            context: Context,
            task: Task<*>
    ): Void? {
        return scheduleAlarm(context, task.result as PatientReminderNextOccurrence?)
    }

    private fun logTaskError(task: Task<*>): Void? {
        if (task.isFaulted) {
            LoggingUtil.logException(task.error)
        }
        return null
    }

    @Throws(IOException::class)
    private fun createReminderPendingIntent(
            context: Context, nextOccurrence: PatientReminderNextOccurrence?
    ): PendingIntent {

        val intent = Intent(context, PatientReminderReceiver::class.java)


        // The serialized occurrence lets the receiver know which reminder fired. It is left out
        // only for the cancel intent.
        if (nextOccurrence != null) {
            intent.putExtra(
                    Extra.PATIENT_REMINDER_NEXT_OCCURRENCE,
                    Serializer.toByteArray(nextOccurrence)
            )
        }

        // FLAG_UPDATE_CURRENT overwrites the extras of an existing matching PendingIntent, so the
        // receiver gets the newest occurrence. Platforms from API 31 require a mutability flag.
        val pendingIntentFlag =
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // Request code 0 is fixed, so every reminder shares this one PendingIntent, and only one
        // alarm can be pending at a time.
        return PendingIntent.getBroadcast(
                context,
                0,
                intent,
            pendingIntentFlag
        )
    }
}
