/*
 * Receives the device-boot broadcast and, when the action matches and a context is present,
 * enqueues PatientReminderAlarmService work with an empty intent.
 */
package com.valtarel.me.reminder.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

class BootCompletedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action && context != null) {
            Timber.i("Boot completed; restarting Harbor reminder service")

            PatientReminderAlarmService.enqueueWork(context, Intent())
        }
    }
}
