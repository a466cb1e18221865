/*
 * Receives reminder alarm broadcasts and queues their extras as work for
 * PatientReminderAlarmService.
 */
package com.valtarel.me.reminder.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PatientReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only the extras are copied into the new intent. The broadcast's action and data are not
        // passed on.
        final Intent serviceIntent = new Intent();
        serviceIntent.putExtras(intent);
        PatientReminderAlarmService.enqueueWork(context, serviceIntent);
    }
}
