/*
 * Posts Android notifications for passive BLE events on one channel created at construction, and
 * reports when the user dismisses them. buildNotification attaches a content intent that opens
 * MainActivity and a delete intent that broadcasts ACTION_DISMISS with the notification's ID.
 * listenForNotificationDismissed registers a non-exported receiver for that action and forwards
 * the ID to the caller. Each show method uses a fixed ID, so a repeated call replaces the earlier
 * notification of the same kind.
 */
package com.valtarel.me.biometric.device.ble

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity

class PassiveBleNotificationManager(
  private val context: Context,
  private val notificationManager: NotificationManager,
) {

  /**
   * Set by listenForNotificationDismissed and cleared by stopListeningForNotificationDismissed.
   */
  private var receiver: BroadcastReceiver? = null

  init {
    createChannel()
  }

  private fun createChannel() {
    // The channel ID also serves as the channel's visible name.
    val notificationChannel = NotificationChannel(
      NOTIFICATION_CHANNEL_ID,
      NOTIFICATION_CHANNEL_ID,
      NotificationManager.IMPORTANCE_DEFAULT,
    )

    notificationManager.createNotificationChannel(notificationChannel)
  }

  private fun buildNotification(notificationId: Int, title: String, text: String): Notification {
    val notificationIntent = Intent(context, MainActivity::class.java)
    // The notification ID is the request code, so the two notifications get separate
    // PendingIntents, and FLAG_UPDATE_CURRENT refreshes an existing one.
    val contentIntent = PendingIntent.getActivity(
      context,
      notificationId,
      notificationIntent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )

    // Carries the notification ID back to the dismiss receiver when the user swipes the
    // notification away.
    val dismissIntent = Intent(ACTION_DISMISS)
    dismissIntent.putExtra(EXTRA_NOTIF_ID, notificationId)
    val deleteIntent = PendingIntent.getBroadcast(
      context,
      notificationId,
      dismissIntent,
      PendingIntent.FLAG_IMMUTABLE,
    )

    val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
      .setContentTitle(title)
      .setContentText(text)
      .setSmallIcon(R.drawable.ic_notification_wellframe)
      .setContentIntent(contentIntent)
      .setDeleteIntent(deleteIntent)
      .setChannelId(NOTIFICATION_CHANNEL_ID)

    val notification = builder.build()
    // Auto-cancel removes the notification once its content intent is tapped.
    notification.flags += Notification.FLAG_AUTO_CANCEL
    return notification
  }

  fun listenForNotificationDismissed(onNotificationDismissed: (Int) -> Unit) {
    // Catch intents from any notification
    val intentFilter = IntentFilter().apply {
      addAction(ACTION_DISMISS)
    }

    val receiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        // Intents without extras are ignored, and a missing ID falls back to NO_NOTIFICATION (0).
        intent?.extras?.let { extras ->
          val notificationId = extras.getInt(EXTRA_NOTIF_ID, NO_NOTIFICATION)
          onNotificationDismissed(notificationId)
        }
      }
    }

    ContextCompat.registerReceiver(
      context,
      receiver,
      intentFilter,
      ContextCompat.RECEIVER_NOT_EXPORTED,
    )
    this.receiver = receiver
  }

  fun showDeviceReadyNotification(deviceName: String) {
    val title = context.getString(R.string.notification_device_ready_title)
    // The localized body template takes the device name as its only format argument.
    val text = String.format(
      context.getString(R.string.notification_device_ready_body),
      deviceName,
    )
    notificationManager.notify(BLE_DEVICE_READY_ID, buildNotification(BLE_DEVICE_READY_ID, title, text))
  }

  fun showNewReadingsNotification(deviceName: String) {
    val title = context.getString(R.string.notification_new_reading_title)
    val text = String.format(
      context.getString(R.string.notification_new_reading_body), deviceName,
    )
    notificationManager.notify(BLE_READINGS_ADDED_ID, buildNotification(BLE_READINGS_ADDED_ID, title, text))
  }

  fun stopListeningForNotificationDismissed() {
    // Skipped when nothing is registered, so calling stop twice does not throw.
    receiver?.let {
      context.unregisterReceiver(it)
    }
    receiver = null
  }
}
