/*
 * Fetches reminders and schedules the next alarm, logging either outcome. Unlike the other refresh
 * steps, a failure here is only logged and leaves the launch status unchanged.
 */
package com.valtarel.me.appLaunch

import com.valtarel.me.reminder.alarms.PatientReminderAlarmManager
import timber.log.Timber

internal fun refreshReminders() : Unit {
    runCatching {
        PatientReminderAlarmManager.fetchRemindersAndScheduleNextAlarm()
    }.onSuccess {
        Timber.d("Reminders refreshed")
    }.exceptionOrNull()?.let {
        Timber.e(it, "Error refreshing reminders")
    }
}
