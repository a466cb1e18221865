/*
 * Reads today's step count from Health Connect or Google Fit, chosen by a feature flag, and
 * applies it to the physical-activity tasks cached for today. getCheckTask gets the count, and
 * when it is positive syncStepTasks chains a synchronize of today's tasks, a fetch of today's
 * cache and recordStepTasks, with logTaskFault at the end. recordStepTasks writes the count into
 * each physical-activity task, completes a task whose goal is newly reached, and queues a write
 * for it. Completing a task also logs an event and posts a notification that follows the user's
 * step-count notification preference.
 */
package com.valtarel.me.stepCount;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import bolts.Task;

import com.valtarel.me.R;
import com.valtarel.me.common.TaskReadWrite;
import com.valtarel.me.enums.Type;
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker;
import com.valtarel.me.logger.LoggerConvenience;
import com.valtarel.me.model.TaskWrite;
import com.valtarel.me.notifications.PushNotificationActivity;
import com.valtarel.me.preference.NotificationPreferenceState;
import com.valtarel.me.preference.SharedPreferenceExtKt;
import com.valtarel.me.tasks.model.PhysicalActivityTask;
import com.valtarel.me.tasks.repository.TaskReadWritesRepository;
import com.valtarel.me.tasks.repository.TaskWritesRepository;
import com.valtarel.me.util.Constants;
import com.valtarel.me.util.LoggingUtil;
import com.valtarel.me.util.di.KoinUtilKt;

import java.util.Date;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

/**
 * Class to update steps and calculate if the goal has been met for a Physical Activity task
 */
public class PassivePhysicalActivityGoalReacherChecker {
    /**
     * Used for the intent, strings, system notification service and permission check, so it must
     * stay valid whenever a check can run.
     */
    @NonNull final
    private Context context;

    public PassivePhysicalActivityGoalReacherChecker(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Runs only after the synchronize step succeeds, because it is chained with onSuccessTask, and
     * ignores that step's result; its own result is read as today's cached TaskReadWrite list.
     */
    private static Task fetchTodayCacheTask(Task task) throws Exception {
        return TaskReadWritesRepository.getCacheTask(new Date());
    }

    /**
     * The cache task's result is cast without a check to a list of TaskReadWrite before being
     * handed on with the step count.
     */
    private Void onStepsFetched(int stepCount, Task task) throws Exception {
        final List<TaskReadWrite> taskReadWrites = (List<TaskReadWrite>) task.getResult();
        return recordStepTasks(taskReadWrites, stepCount);
    }

    /**
     * Attached with continueWith, so it runs whether or not the chain failed; a fault in any
     * earlier onSuccess step skips the later ones and arrives here to be logged.
     */
    private static Void logTaskFault(Task task) throws Exception {
        if (task.isFaulted()) {
            LoggingUtil.logException(task.getError());
        }
        return null;
    }

    /**
     * The step count replaces the stored steps rather than adding to them, since it is already the
     * whole-day total. The completed check means the event and notification fire only on the run
     * that first reaches the goal; later runs just update steps. A write is queued for every
     * physical-activity task, whether or not it changed.
     */
    private Void recordStepTasks(final List<TaskReadWrite> madeTasks, Integer stepCount) {
        for (final TaskReadWrite taskReadWrite : madeTasks) {
            if (taskReadWrite.get().getType().equals(Type.PHYSICAL_ACTIVITY)) {
                final PhysicalActivityTask physicalTask = (PhysicalActivityTask) taskReadWrite.get();
                physicalTask.setSteps(stepCount);
                if (!physicalTask.getCompleted() && physicalTask.isStepGoalReached()) {
                    physicalTask.markAsCompleted();
                    LoggerConvenience.logEventStrict("PROGRAM_USER-PASSIVE_TASK_COMPLETION");
                    showStepGoalNotification();
                }
                TaskWritesRepository.addTask(new TaskWrite(physicalTask));

            }
        }
        return null;
    }

    /**
     * Tapping the notification opens PushNotificationActivity. The preference decides the alert:
     * SILENT vibrates with no sound, OFF returns without posting, and any other value uses the
     * default notification sound.
     */
    private void showStepGoalNotification() {
        final Intent targetIntent = new Intent(context, PushNotificationActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses a running instance of the activity instead of stacking
        // a new one.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated posts reuse one pending intent;
        // FLAG_IMMUTABLE is required for pending intents on recent Android versions.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                targetIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "com.valtarel.me")
                        .setContentTitle(
                                context.getString(R.string.label_notification_content_title_passive_tracking_goal_step_reached))
                        .setSmallIcon(R.drawable.ic_notification_wellframe)
                        .setContentText(context.getString(R.string.label_notification_content_text_passive_tracking_goal_step_reached))
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true)
                        .setOngoing(false)
                        .setContentIntent(contentIntent)
                        .setLights(Color.rgb(253, 136, 77), 300, 300);

        // Read from the user-session Koin scope, so it needs an active session; a missing key
        // yields "ON", and valueOf throws if the stored string is not a constant name.
        SharedPreferences userPreferences = (SharedPreferences) KoinUtilKt.getUserSessionScope().get(
                JvmClassMappingKt.getKotlinClass(SharedPreferences.class),
                QualifierKt.named("PER_USER_PREFERENCES"), null);
        NotificationPreferenceState currentStepCountPref = NotificationPreferenceState.valueOf(
                SharedPreferenceExtKt.getStringPref(userPreferences, "KEY_STEP_COUNT_NOTIFICATIONS_STATE", "ON"));

        switch (currentStepCountPref) {
            case SILENT:
                // The array alternates wait and vibrate durations in milliseconds, starting with a
                // wait; setDefaults(0) drops the default sound, vibration and lights.
                mBuilder.setVibrate(new long[]{500, 500, 100, 100, 500, 500, 100, 100});
                mBuilder.setDefaults(0);
                mBuilder.setSound(null);
                break;
            case OFF:
                return;
            default:
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        final Notification notification = mBuilder.build();

        // The channel id matches the builder's; re-creating a channel with an existing id leaves
        // its sound as first set, so the sound here applies when the channel is created.
        NotificationChannel channel = new NotificationChannel(
                "com.valtarel.me",
                "Physical Activity",
                NotificationManager.IMPORTANCE_DEFAULT);

        switch (currentStepCountPref) {
            case SILENT:
                channel.setSound(null, null);
                break;
            case OFF:
                return;
            default:
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }

        NotificationManager notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);

        // POST_NOTIFICATIONS is a runtime permission on recent Android versions; without it the
        // channel still exists but nothing is posted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A fixed id makes each new goal notification replace the previous one rather than pile
        // up.
        NotificationManagerCompat.from(context).notify(Constants.Notification.PASSIVE_TRACKING_NOTIFICATION_ID, notification);
    }



    /**
     * Today's tasks are synchronized before the cache is read, so steps are applied to the newly
     * synchronized copies.
     */
    private void syncStepTasks(final int stepCount) {
        if (stepCount == 0) return;
        Date current = new Date();
        TaskReadWritesRepository.synchronizeTask(current)
                .onSuccessTask(t -> fetchTodayCacheTask(t))
                .onSuccess(t -> onStepsFetched(stepCount, t))
                .continueWith(PassivePhysicalActivityGoalReacherChecker::logTaskFault);
    }

    /**
     * Checks if the person has hit their goal
     *
     * @return null
     */
    @WorkerThread
    public Task<Void> getCheckTask() {
        // Both dependencies are fetched from the global Koin container on every check.
        FirebaseFlagChecker flagChecker = KoinJavaComponent.get(FirebaseFlagChecker.class);
        HealthConnectManager healthConnectManager = KoinJavaComponent.get(HealthConnectManager.class);
        // get current step count
        int stepCount;


        if (flagChecker.isHealthConnectEnabled()) {
            stepCount = healthConnectManager.getStepCountToday().getValue();
        } else {
            GoogleFitClient fitClient = GoogleFitClient.INSTANCE;
            stepCount = fitClient.getStepCountToday();
        }

        if (stepCount > 0) {
            syncStepTasks(stepCount);
        }

        // Returns null rather than a Task, so callers get no handle on the background sync started
        // above.
        return null;
    }
}
