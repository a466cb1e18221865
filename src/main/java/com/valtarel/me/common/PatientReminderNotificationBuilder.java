/*
 * Decides whether and how to notify for a reminder occurrence and builds the Android notification.
 * getNotificationBuilder reads two per-user preference states and checks, against the task records
 * for the occurrence's time of day, whether a basic or medication reminder is still pending. An ON
 * state for a pending kind yields a sounding, vibrating notification, a SILENT state yields a
 * silent one, and otherwise the result is null. Both variants start from createBaseBuilder, which
 * picks the body text by reminder type and opens the reminder alarm screen on tap. They post to
 * NOTIFICATION_CHANNEL_ID, which ensureNotificationChannelCreated registers.
 */
package com.valtarel.me.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.valtarel.me.R;
import com.valtarel.me.WellframeApplication;
import com.valtarel.me.model.PatientReminder;
import com.valtarel.me.model.Time;
import com.valtarel.me.model.Type;
import com.valtarel.me.notifications.ReminderAlarmPushNotificationActivity;
import com.valtarel.me.preference.NotificationPreferenceState;
import com.valtarel.me.preference.SharedPreferenceExtKt;
import com.valtarel.me.util.DateUtil;
import com.valtarel.me.util.ProviderUtils;
import com.valtarel.me.util.TaskReadWritesFilter;
import com.valtarel.me.util.ThreadLocalSimpleDateFormat;
import com.valtarel.me.util.di.KoinUtilKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.core.qualifier.QualifierKt;

public class PatientReminderNotificationBuilder {

    public static String NOTIFICATION_CHANNEL_ID = "notification";
    /**
     * Process-wide flag so the channel is registered at most once per process; nothing resets it.
     */
    private static boolean channelCreated = false;

    private static boolean hasReminderOfType(PatientReminderNextOccurrence occurrence, Type type) {
        for (PatientReminder reminder : occurrence.getPatientReminders()) {
            if (type.equals(reminder.getType())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Pending means the occurrence holds a basic reminder and either there are no task records,
     * none of them is a basic reminder at this time, or at least one matching record passes
     * byCompletion(..., false). Records are filtered by the enums Type, a separate type from the
     * model Type used on reminders.
     */
    private static Boolean isBasicReminderPending(
            Time time,
            PatientReminderNextOccurrence occurrence,
            List<TaskReadWrite> taskReadWrites
    ) {
        if (!hasReminderOfType(occurrence, Type.BASIC_REMINDER)) {
            return false;
        }

        if (taskReadWrites.isEmpty()) {
            return true;
        }

        List<TaskReadWrite> matchingReminders = TaskReadWritesFilter.byTime(
                TaskReadWritesFilter.byType(taskReadWrites,
                        com.valtarel.me.enums.Type.BASIC_REMINDER),
                time);

        if (matchingReminders.isEmpty()) {
            return true;
        }

        List<TaskReadWrite> openReminders = TaskReadWritesFilter.byCompletion(matchingReminders, false);
        return !openReminders.isEmpty();
    }

    /**
     * As in the basic case, having no matching records means pending.
     */
    private static Boolean isMedicationReminderPending(
            Time time,
            PatientReminderNextOccurrence occurrence,
            List<TaskReadWrite> taskReadWrites
    ) {
        if (!hasReminderOfType(occurrence, Type.MEDICATION_REMINDER)) {
            return false;
        }

        if (taskReadWrites.isEmpty()) {
            return true;
        }

        // Same filtering as for basic reminders, but restricted to medication records at this
        // time.
        List<TaskReadWrite> matchingReminders = TaskReadWritesFilter.byTime(
                TaskReadWritesFilter.byType(
                        taskReadWrites,
                        com.valtarel.me.enums.Type.MEDICATION_REMINDER),
                time);

        if (matchingReminders.isEmpty()) {
            return true;
        }

        List<TaskReadWrite> openReminders = TaskReadWritesFilter.byCompletion(matchingReminders, false);
        return !openReminders.isEmpty();
    }

    /**
     * Uses the device default locale and the current date, not the occurrence date, so the text
     * names the weekday on which the builder runs.
     */
    private static String currentDayName() {
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");
        return dayFormat.format(new Date());
    }

    /**
     * Body text follows the first matching type: basic first, then medication, then a fallback
     * that shows only the time. Request code 0 with FLAG_UPDATE_CURRENT means all of these
     * notifications share one PendingIntent. Android 12 and later require FLAG_IMMUTABLE or
     * FLAG_MUTABLE to be stated.
     */
    private static NotificationCompat.Builder createBaseBuilder(
            PatientReminderNextOccurrence occurrence, Time time
    ) {
        Context context = WellframeApplication.getInstance().getApplicationContext();
        Resources res = context.getResources();

        Intent alarmMessage = new Intent(context, ReminderAlarmPushNotificationActivity.class);
        // SINGLE_TOP and CLEAR_TOP reuse an existing alarm screen instead of stacking a new one.
        alarmMessage.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION
        );
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, alarmMessage,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String notificationText;
        if (hasReminderOfType(occurrence, Type.BASIC_REMINDER)) {
            notificationText =
                    res.getString(
                            R.string.reminder_notification_body,
                            currentDayName(),
                            formatTime(time, Calendar.getInstance()));
        } else if (hasReminderOfType(occurrence, Type.MEDICATION_REMINDER)) {
            notificationText =
                    res.getString(
                            R.string.medication_notification_body,
                            currentDayName(),
                            formatTime(time, Calendar.getInstance()));
        } else {
            notificationText =
                    res.getString(
                            R.string.label_notification_content_text_medication_reminder,
                            formatTime(time, Calendar.getInstance()));
        }

        // Auto-cancel removes the notification when tapped, and the light blinks 300 ms on and 300
        // ms off.
        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(
                                res.getString(R.string.label_notification_content_title_medication_reminder))
                        .setSmallIcon(R.drawable.ic_notification_wellframe)
                        .setContentText(notificationText)
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true)
                        .setOngoing(false)
                        .setContentIntent(pendingIntent)
                        .setLights(context.getColor(R.color.legacy_orange), 300, 300);
    }

    /**
     * High importance lets the notification sound and appear as a heads-up. Once a channel exists,
     * Android keeps the user's settings for it, so changing the importance here does not alter a
     * channel that is already created. NotificationChannel requires Android 8.0 or later.
     */
    public static void ensureNotificationChannelCreated() {
        if (channelCreated) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) ProviderUtils
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                WellframeApplication.getInstance().getString(R.string.app_name),
                importance);
        notificationManager.createNotificationChannel(channel);

        channelCreated = true;
    }

    /**
     * Turns off sound, default vibration and other default alerts on top of the shared base.
     */
    private static NotificationCompat.Builder createSilentBuilder(
            PatientReminderNextOccurrence occurrence, Time time
    ) {
        NotificationCompat.Builder builder = createBaseBuilder(occurrence, time);
        builder.setSilent(true);
        builder.setDefaults(0);
        builder.setSound(null);
        return builder;
    }

    private static NotificationCompat.Builder createAlertBuilder(
            PatientReminderNextOccurrence occurrence, Time time
    ) {
        NotificationCompat.Builder builder = createBaseBuilder(occurrence, time);
        // The first value is the delay before vibrating, then on and off alternate in
        // milliseconds: wait 500, vibrate 500, wait 100, vibrate 100, twice. On Android 8.0 and
        // later the channel's settings govern sound and vibration.
        long[] vibration = {
                500, 500,
                100, 100,
                500, 500,
                100, 100};
        builder.setVibrate(vibration);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(defaultSoundUri);
        return builder;
    }

    public static NotificationCompat.Builder getNotificationBuilder(
            PatientReminderNextOccurrence occurrence, List<TaskReadWrite> taskReadWrites) {

        // Task records are matched against this hour and minute.
        Time time = DateUtil.getTimeFromDate(occurrence.getDate());
        SharedPreferences preferences = KoinUtilKt.getUserSessionScope().get(
                JvmClassMappingKt.getKotlinClass(SharedPreferences.class),
                QualifierKt.named("PER_USER_PREFERENCES"),
                null
        );
        // Missing keys default to ON; a stored string that names no constant makes Enum.valueOf
        // throw IllegalArgumentException.
        NotificationPreferenceState medicationNotificationState = NotificationPreferenceState.valueOf(
                SharedPreferenceExtKt.getStringPref(
                        preferences,
                        "KEY_MEDICATION_NOTIFICATIONS_STATE",
                        NotificationPreferenceState.ON.name()
                )
        );
        NotificationPreferenceState wellframRemindersState = NotificationPreferenceState.valueOf(
                SharedPreferenceExtKt.getStringPref(
                        preferences,
                        "key_notification_setting",
                        NotificationPreferenceState.ON.name()
                )
        );
        boolean isMedicationReminderPending = isMedicationReminderPending(
                time,
                occurrence,
                taskReadWrites
        );
        boolean isBasicReminderPending = isBasicReminderPending(
                time,
                occurrence,
                taskReadWrites
        );

        // ON wins over SILENT: a pending medication reminder set to SILENT together with a pending
        // basic reminder set to ON gives the alert variant. A kind that is not pending, or whose
        // state is neither ON nor SILENT, contributes nothing, and if none qualifies the result is
        // null.
        if (
                (isMedicationReminderPending && medicationNotificationState.equals(NotificationPreferenceState.ON)) ||
                        (isBasicReminderPending && wellframRemindersState.equals(NotificationPreferenceState.ON))
        ) {

            return createAlertBuilder(occurrence, time);
        } else if (
                (isMedicationReminderPending && medicationNotificationState.equals(NotificationPreferenceState.SILENT)) ||
                        (isBasicReminderPending && wellframRemindersState.equals(NotificationPreferenceState.SILENT))
        ) {

            return createSilentBuilder(occurrence, time);
        }

        return null;
    }

    /**
     * Writes the time into the given calendar, which is changed in place, and formats it in the
     * device locale as 12-hour time with a day-period marker, so 14:05 gives "2:05 PM" in an
     * English locale.
     */
    private static String formatTime(Time time, Calendar cal) {
        ThreadLocalSimpleDateFormat dateFormat = new ThreadLocalSimpleDateFormat("h:mm a",
                Locale.getDefault());
        cal.set(Calendar.HOUR_OF_DAY, time.getHour());
        cal.set(Calendar.MINUTE, time.getMinute());
        return dateFormat.threadLocalFormat(cal.getTime());
    }
}
