/*
 * Forwards a reminder alarm notification tap to MainActivity by overriding the forwarding step
 * that the parent's onCreate calls, then finishes itself.
 */
package com.valtarel.me.notifications;

import android.content.Intent;

import com.valtarel.me.main.MainActivity;

/**
 * A middleman Activity that forwards reminder alarm notifications to MainActivity
 * with the reminder alarm action.
 */
public class ReminderAlarmPushNotificationActivity extends PushNotificationActivity {

    public static final String REMINDER_ALARM_ACTION = ReminderAlarmPushNotificationActivity.class.toString();

    @Override
    protected void navigateToNextScreen() {
        Intent mainIntent = new Intent(ReminderAlarmPushNotificationActivity.this, MainActivity.class);
        // Unlike the parent, no reorder-to-front flag is set and the incoming intent's extras are
        // not copied, so MainActivity gets only the three extras added below.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mainIntent.putExtra("action", REMINDER_ALARM_ACTION);
        // The source is the parent's value, so the action extra is what tells a reminder alarm
        // apart from a plain push.
        mainIntent.putExtra("source", PushNotificationActivity.KEY_INTENT_SOURCE);
        mainIntent.putExtra("timestamp", System.currentTimeMillis());
        startActivity(mainIntent);
        finish();
    }
}
