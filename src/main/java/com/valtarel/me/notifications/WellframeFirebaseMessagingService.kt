/*
 * Handles Firebase Cloud Messaging traffic: a new token schedules a sync job, and each data
 * message is resolved to a PushCategory and broadcast within the app's own package. When the
 * process is not at least started, the message is also posted as a system notification. The
 * notification text comes from the server payload or a per-category string. Its tap intent copies
 * the push data, so PushNotificationActivity can route on push_category.
 */
package com.valtarel.me.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessagingService
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.messaging.RemoteMessage
import com.valtarel.me.R
import com.valtarel.me.messaging.data.domain.MessageDelete
import com.valtarel.me.util.SystemJobsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class WellframeFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

    private val context: Context by inject()

    override fun onNewToken(token: String) {
        Timber.d("new FCM token: $token")
        // onNewToken is called off the main thread, so the job is scheduled through the main
        // looper.
        Handler(Looper.getMainLooper()).post(this::scheduleSystemJob)
    }

    /**
     * Missing keys give null fields, and the timestamp is the local receive time, not a server
     * value.
     */
    private fun buildMessageDelete(remoteData: Map<String, String>): MessageDelete {
        return MessageDelete(
            remoteData["deletedByFirstName"],
            remoteData["deletedByLastName"],
            remoteData["messageId"],
            System.currentTimeMillis()
        )
    }

    private fun broadcastPushCategory(pushCategory: PushCategory, remoteData: Map<String, String>) {
        val intent = Intent()
        intent.action = pushCategory.id
        // Setting the package keeps the broadcast from reaching other apps.
        intent.setPackage(context.packageName)
        // Only a message-delete push carries a payload; for other categories, receivers get just
        // the action.
        if (PushCategory.MESSAGE_DELETE.id == intent.action) {
            intent.putExtra("data deleted message", buildMessageDelete(remoteData))
        }
        context.sendBroadcast(intent)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Received FCM message: ${remoteMessage.data}")
        super.onMessageReceived(remoteMessage)
        with(remoteMessage.data) {
            val pushCategoryString = get(PUSH_CATEGORY_EXTRA)
            // An unresolved category is only logged, and nothing is broadcast or shown.
            PushCategory.resolve(pushCategoryString)
                ?.let {
                    broadcastPushCategory(it, this)
                    // In the foreground MainActivity shows the in-app banner; otherwise the push
                    // becomes a system notification that PushNotificationActivity opens.
                    if (!isAppInForeground()) showNotification(it, remoteMessage)
                }
                ?: Timber.w("Could not resolve push_category: $pushCategoryString")
        }
    }

    /**
     * STARTED or later means at least one activity of the process has been started and not yet
     * stopped.
     */
    private fun isAppInForeground(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * The text the server sent with the push, else the app's message for its category. A deleted
     * message gets no notification.
     */
    private fun notificationText(pushCategory: PushCategory, remoteMessage: RemoteMessage): String? {
        remoteMessage.notification?.body?.let { return it }
        // The when is used as an expression with no else, so a new enum constant fails compilation
        // until it is mapped here.
        val textRes = when (pushCategory) {
            PushCategory.MEDICATIONS -> R.string.dialog_message_care_team_added_medications
            PushCategory.MESSAGES -> return NEW_MESSAGE_TEXT
            PushCategory.INSTRUCTIONS -> R.string.dialog_message_care_team_added_patient_instructions
            PushCategory.BASIC_REMINDERS -> R.string.dialog_message_care_team_updated_reminders
            PushCategory.TASKS -> R.string.checklist_notification_title
            PushCategory.CAREGIVER_APPROVED, PushCategory.CARE_PROGRAM_REQUEST_APPROVED -> R.string.app_name
            PushCategory.CARE_PROGRAM_REQUEST_DECLINED -> R.string.program_request_denial
            PushCategory.MESSAGE_DELETE -> return null
        }
        return context.getString(textRes)
    }

    private fun showNotification(pushCategory: PushCategory, remoteMessage: RemoteMessage) {
        // A null text, as for a deleted message, skips the notification entirely.
        val text = notificationText(pushCategory, remoteMessage) ?: return
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Recreating an existing channel does not change its importance, so IMPORTANCE_HIGH takes
        // effect only when the channel is first made.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                PUSH_CHANNEL_ID,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
        )
        // The push's data travel as extras, so PushNotificationActivity hands push_category on.
        val intent = Intent(context, PushNotificationActivity::class.java)
        remoteMessage.data.forEach { (key, value) -> intent.putExtra(key, value) }
        // This is set after the copy, so the resolved id overrides whatever the data held under
        // that key, including when a flag forced the category.
        intent.putExtra(PUSH_CATEGORY_EXTRA, pushCategory.id)
        // Using the ordinal as the request code, together with FLAG_UPDATE_CURRENT, keeps one
        // pending intent per category. The latest push of that category replaces its extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            pushCategory.ordinal,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
            .setContentTitle(remoteMessage.notification?.title ?: context.getString(R.string.app_name))
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification_wellframe)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Each category has its own id, e.g. TASKS with ordinal 5 posts as 6005. A new push
        // therefore replaces the earlier one of its category instead of stacking.
        notificationManager.notify(PUSH_NOTIFICATION_ID_BASE + pushCategory.ordinal, notification)
    }

    private fun scheduleSystemJob() {
        SystemJobsManager.SINGLETON.schedule(SystemJobsManager.JOB_FLAG_SYNC_FCM_TOKEN, false)
    }

    private companion object {
        const val PUSH_CHANNEL_ID = "push notifications"
        const val PUSH_NOTIFICATION_ID_BASE = 6000
        const val NEW_MESSAGE_TEXT = "Your care team has sent you a new message."
    }
}
