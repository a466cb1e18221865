/*
 * Handles the alarm that ProgramNotificationManager sets and, while a program date is still
 * missing, posts a reminder that opens the app's procedure dates screen. onReceive checks the
 * reminder setting and turns the intent action into a NotificationCheckType. It keeps the
 * broadcast open with goAsync and fetches subscriptions from ProceduresRepository. The result
 * reaches showNotification on the UI thread through handleSubscriptions. showNotification checks
 * the per-type fired flag and the subscription's dates, then builds and posts the notification and
 * records the flag. The flag and the setting live in the same Koin-provided preferences the
 * manager reads, so both classes agree on whether a reminder is still due.
 */
package com.valtarel.me.me.programNotification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationCompat

import bolts.Task

import com.valtarel.me.R
import com.valtarel.me.androidsdk.core.sharedPrefsKey
import com.valtarel.me.main.MainActivity
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.preference.getBooleanPref
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.procedures.ProceduresRepository
import com.valtarel.me.util.Constants
import com.valtarel.me.util.NotificationsUtil

import org.koin.core.qualifier.named

import timber.log.Timber

@StabilityInferred(parameters = 0)
class ProgramBroadcastReceiver : BroadcastReceiver() {

    /**
     * Resolved through Koin each time a receiver instance is created; the "PER_APP_PREFERENCES"
     * store is the one ProgramNotificationManager reads.
     */
    private val preferences = ProgramPreferencesLookup(named("PER_APP_PREFERENCES")).value as SharedPreferences

    /**
     * Does nothing unless the list is non-empty and the type is known, the flag for this type is
     * unset and the matching date is still null.
     */
    private fun showNotification(context: Context, programSubscriptionList: List<ProcedureSubscription>?, type: NotificationCheckType?) {
        // Only the first subscription is considered; a null or empty list gives null, so nothing
        // is shown.
        val programSubscription = if (!programSubscriptionList.isNullOrEmpty()) programSubscriptionList[0] else null
        if (programSubscription != null && type != null) {
            // This per-type key is set below after posting, so PROCEDURE and DISCHARGE can each
            // fire once independently.
            if (preferences.getBooleanPref(type.name.sharedPrefsKey()))
                return
            else {
                //Show notification only if the date for this type is not added yet
                if ((type == NotificationCheckType.PROCEDURE && programSubscription.procedureDate != null)
                    ||
                    (type == NotificationCheckType.DISCHARGE && programSubscription.dischargeDate != null)
                )
                    // The date was entered after the alarm was scheduled, so the reminder is no
                    // longer needed.
                    return
            }
            val notification = buildNotification(context, programSubscription, type)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id already exists keeps its current importance, so any user
            // changes to it survive each post.
            val channel = NotificationChannel(
                channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH
            )
            channel.setShowBadge(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(channel)
            // A fixed id means a newer program-date reminder replaces one still showing instead of
            // stacking.
            notificationManager.notify(Constants.Notification.PROGRAM_DATE_NOTIFICATION_ID, notification)
            //Save in preferences to avoid firing this notification again for this login state
            preferences.setBooleanPref(type.name.sharedPrefsKey(), true)

            // Matches the alarm intent built by ProgramNotificationManager (same component, action
            // and request code 5000), so the call targets that scheduled broadcast.
            val intent = Intent(context, ProgramBroadcastReceiver::class.java)
            intent.action = type.name
            NotificationsUtil.cancelPendingNotification(context, intent, 5000)
        }
    }

    private fun buildNotification(
        context: Context,
        program: ProcedureSubscription,
        type: NotificationCheckType
    ): Notification {
        val appName = context.getString(R.string.app_name)
        val notificationTitle = context.getString(R.string.p_date_notification_title, appName)

        // Example: PROCEDURE with an id in the pediatric list gives the child-health text.
        // DISCHARGE checks the maternal list first, so an id in both lists gets the maternal text.
        val notificationMessage: String =
            if (type == NotificationCheckType.PROCEDURE) {
                if (NotificationsUtil.pediatricHealthIdsList.contains(program.procedure?.id))
                    context.getString(R.string.procedure_notification_one_step_child_health)
                else context.getString(R.string.procedure_notification_one_more_step)
            } else {
                if (NotificationsUtil.maternalHealthIdsList.contains(program.procedure?.id))
                    context.getString(R.string.procedure_notifications_maternal_health)
                else if (NotificationsUtil.pediatricHealthIdsList.contains(program.procedure?.id))
                    context.getString(R.string.procedure_notifications_additional_info_child_health)
                else context.getString(R.string.procedure_notification_need_additional_info)
            }

        val notificationIntent = Intent(context, MainActivity::class.java)
        // Opening from the notification starts MainActivity in a fresh task, clearing whatever
        // task was already there.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Only authority and path are set; the path "proceduredates" is what distinguishes this
        // launch.
        notificationIntent.data = Uri.Builder()
            .authority("*.healthportal.example")
            .path("proceduredates")
            .build()

        notificationIntent.putExtra("action", "Program notification invoke")
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. FLAG_IMMUTABLE satisfies the mutability flag Android 12+ requires.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val alarmSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // The channel id must match the channel created in showNotification. On Android O and
        // later the channel's importance governs, while sound and priority set here apply on older
        // versions.
        val notification: NotificationCompat.Builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_wellframe)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
            .setColorized(true)
            .setContentTitle(notificationTitle)
            .setContentText(notificationMessage)
            .setAutoCancel(true)
            .setSound(alarmSound)
            .setVibrate(longArrayOf(0))
            .setPriority(NotificationManager.IMPORTANCE_MAX)
            .setContentIntent(pendingIntent)

        // BigTextStyle lets the full message show when expanded; plain content text is cut to one
        // line.
        notification.setStyle(NotificationCompat.BigTextStyle().bigText(notificationMessage))
        return notification.build()
    }

    /**
     * Reached only through onSuccess, so task.result holds a completed fetch.
     */
    private fun handleSubscriptions(context: Context, type: NotificationCheckType?, task: Task<List<ProcedureSubscription>>) {
        showNotification(context, task.result, type)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.d("ProgramBroadcastReceiver on receive")
        // The setting is stored as a string; an absent value defaults to "ON", so reminders are on
        // unless explicitly turned off.
        if ("OFF" == preferences.getStringPref("HEALTH_DATE_REMINDER_NOTIFICATIONS_STATE", "ON"))
            return

        if (context != null) {
            // A null action gives a null type, and showNotification then does nothing. Any other
            // action must equal an enum name.
            val type = intent?.action?.let { NotificationCheckType.valueOf(it) }
            // After goAsync the broadcast stays alive past onReceive until finish is called; both
            // the continueWith and the catch path call it.
            val pendingResult = goAsync()
            try {
                // The fetch completes after onReceive returns, and the callback runs on the UI
                // thread; the broadcast is kept alive until it has run or the fetch failed.
                ProceduresRepository.getProcedureSubscriptions(context).onSuccess({task -> handleSubscriptions(context, type, task)}, Task.UI_THREAD_EXECUTOR)
                    .continueWith { pendingResult.finish() }
            } catch (e: Exception) {
                // Catches only exceptions thrown while starting the fetch; failures inside the
                // task skip onSuccess and still reach continueWith.
                Timber.e("ProgramBroadcastReceiver error ${e.message}")
                //Ignore all errors
                pendingResult.finish()
            }
        }
    }

    companion object {
        /**
         * Changing this id creates a separate channel rather than updating the existing one.
         */
        private const val channelId = "101"
        private const val channelName = "Program Date Notifications"
    }
}
