/*
 * Decides whether a program-date reminder is due for a subscription and, if so, sets an alarm that
 * fires ProgramBroadcastReceiver. work returns early if reminders are off, if both dates are
 * entered, or if this type's fired flag is set. Without forceUpdate it also returns early when an
 * alarm with the same intent is already pending. The alarm's intent action carries the type name,
 * and its request code 5000 is the one the receiver uses to address the alarm after posting.
 * Trigger time comes from NotificationsUtil, or one minute from now when the accelerated-schedule
 * feature flag is on.
 */
package com.valtarel.me.me.programNotification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log

import androidx.compose.runtime.internal.StabilityInferred

import com.valtarel.me.androidsdk.core.sharedPrefsKey
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.preference.getBooleanPref
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.util.LoggingUtil
import com.valtarel.me.util.NotificationsUtil

import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

@StabilityInferred(parameters = 0)
object ProgramNotificationManager {
    /**
     * Fetched from Koin when the object is first used, so Koin must already be started by then.
     */
    private val featureFlagRepository: FeatureFlagRepository = KoinJavaComponent.get(FeatureFlagRepository::class.java)
    private val preferences = ProgramPreferencesLookup(named("PER_APP_PREFERENCES")).value as SharedPreferences

    fun work(context: Context, programSubscription: ProcedureSubscription, forceUpdate: Boolean = false) {
        LoggingUtil.log(Log.DEBUG, "ProgramNotificationManager.work: Started")
        if ("OFF" == preferences.getStringPref("HEALTH_DATE_REMINDER_NOTIFICATIONS_STATE", "ON")) {
            LoggingUtil.log(Log.DEBUG, "ProgramNotificationManager.work: Program notifications feature flag or setting is disabled.\nReturning without scheduling notification")
            return
        }
        // Example: procedureDate null gives PROCEDURE whatever dischargeDate is. A procedureDate
        // with no dischargeDate gives DISCHARGE. Both set returns.
        val type = if (programSubscription.procedureDate == null)
            NotificationCheckType.PROCEDURE
        else {
            if (programSubscription.dischargeDate != null) {
                LoggingUtil.log(Log.DEBUG, "ProgramNotificationManager.work: Both dates are entered.\nReturning without scheduling notification")
                return
            } else
                NotificationCheckType.DISCHARGE
        }
        // ProgramBroadcastReceiver sets this flag after posting, so a reminder already shown is
        // never rescheduled.
        if (preferences.getBooleanPref(type.name.sharedPrefsKey())) {
            LoggingUtil.log(Log.DEBUG, "ProgramNotificationManager.work: Already fired once for this user, for this login instance.\nReturning without scheduling notification")
            return
        }
        // The safe cast yields null if the service is unavailable, and the alarm is then skipped
        // quietly at the end.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

        val intent = Intent(context, ProgramBroadcastReceiver::class.java)
        intent.action = type.name

        //If an update is forced, any already scheduled alarm is replaced by the new one. Else we do nothing in case a notification is present
        val broadcast = if (forceUpdate) PendingIntent.getBroadcast(context, 5000, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        else {
            // FLAG_NO_CREATE returns the existing PendingIntent or null. Matching uses request
            // code 5000 plus component and action but ignores extras, so PROCEDURE and DISCHARGE
            // alarms are distinct.
            val existingPendingIntent = PendingIntent.getBroadcast(context, 5000, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
            if (existingPendingIntent != null) {
                LoggingUtil.log(Log.ERROR, "ProgramNotificationManager.work: Existing notification found.\nReturning without scheduling another.")
                return
            }
            // Registers the PendingIntent that the alarm below will fire.
            PendingIntent.getBroadcast(context, 5000, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        // An IllegalArgumentException from the delay calculation ends the call without setting an
        // alarm.
        val daysToCalculateSchedule = try {
            NotificationsUtil.calculateDaysDelay(type, programSubscription)
        } catch (e: IllegalArgumentException) {
            LoggingUtil.log(Log.DEBUG, "${e.message}\nProgramNotificationManager.work: Returning without scheduling notification")
            return
        }

        val triggerTime =
            if (featureFlagRepository.isFeatureFlagEnabled("Accelerated Procedure Notifications Schedule"))
                // 60000 ms puts the alarm one minute after now.
                System.currentTimeMillis() + 60000L
                else NotificationsUtil.getProgramNotificationTime(daysToCalculateSchedule)

        LoggingUtil.log(Log.DEBUG, "ProgramNotificationManager.work: Scheduling program notification with triggerTime $triggerTime")
        // RTC_WAKEUP wakes the device at wall-clock time; set is inexact on API 19+, so delivery
        // may be deferred.
        alarmManager?.set(AlarmManager.RTC_WAKEUP, triggerTime, broadcast)
    }
}
