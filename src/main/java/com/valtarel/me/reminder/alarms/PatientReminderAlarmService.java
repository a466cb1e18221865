/*
 * Handles patient reminder alarm work off the main thread through JobIntentService. Each run first
 * schedules or replaces the next alarm. Only if the intent carries serialized next-occurrence
 * bytes does it run a Bolts chain. The chain deserializes the occurrence, keeps it in a Capture
 * and stops if the medication has ended on the current date. It then loads the cached task
 * read-writes for that date and posts the reminder notification. A fault at any step skips the
 * remaining onSuccess steps and is logged by the final continueWith.
 */
package com.valtarel.me.reminder.alarms;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import bolts.Capture;
import bolts.Task;

import com.valtarel.me.WellframeApplication;
import com.valtarel.me.common.PatientReminderNextOccurrence;
import com.valtarel.me.common.PatientReminderNotificationBuilder;
import com.valtarel.me.common.TaskReadWrite;
import com.valtarel.me.reminder.medication.model.MedicationReminder;
import com.valtarel.me.reminder.medication.storage.MedicationReminderLocalStore;
import com.valtarel.me.tasks.repository.TaskReadWritesRepository;
import com.valtarel.me.util.Constants;
import com.valtarel.me.util.Extra;
import com.valtarel.me.util.LoggingUtil;
import com.valtarel.me.util.Serializer;

import java.util.Date;
import java.util.List;

public class PatientReminderAlarmService extends JobIntentService {

    /**
     * JobIntentService ties queued work to this id, so every enqueue for this service uses the
     * same value.
     */
    private static final int JOB_ID = 5000;

    public static void enqueueWork(final Context context, final Intent intent) {
        enqueueWork(context, PatientReminderAlarmService.class, JOB_ID, intent);
    }

    private static PatientReminderNextOccurrence deserializeNextOccurrence(Task task) throws Exception {
        return (PatientReminderNextOccurrence) Serializer.deserialize((byte[]) task.getResult(), PatientReminderNextOccurrence.class);
    }

    /**
     * Later steps only see the previous step's result, so the occurrence is kept in the Capture
     * for checkMedicationNotEnded and notifyOccurrence.
     */
    private static Void storeNextOccurrence(final Capture<PatientReminderNextOccurrence> notifiedPatientReminder, Task task) throws Exception {
        notifiedPatientReminder.set(((PatientReminderNextOccurrence) task.getResult()));
        return null;
    }

    /**
     * Returning a faulted task stops the chain before the cache load and the notification.
     * Returning null lets the chain continue.
     */
    private static Task checkMedicationNotEnded(Capture<PatientReminderNextOccurrence> notifiedPatientReminder, final Date nextMedicationAlarmDate, Task task) throws Exception {
        final List<MedicationReminder> medicationReminders = MedicationReminderLocalStore.getMedicationSchedules();
        if (notifiedPatientReminder.get().isEndedMedicationOnDay(medicationReminders, nextMedicationAlarmDate)) {
            return Task.forError(new Exception("Medication has ended"));
        }

        return null;
    }

    /**
     * The previous result is ignored. Only the alarm date decides which cached task read-writes
     * are loaded.
     */
    private static Task loadCachedTasks(Date nextMedicationAlarmDate, Task task) throws Exception {
        return TaskReadWritesRepository.getCacheTask(nextMedicationAlarmDate);
    }

    private static Task notifyOccurrence(Capture<PatientReminderNextOccurrence> notifiedPatientReminder, Task task) throws Exception {
        return showReminderNotification(notifiedPatientReminder.get(), (List<TaskReadWrite>) task.getResult());
    }

    /**
     * Attached with continueWith, so it runs whether the chain succeeded or failed. Only a faulted
     * task is logged.
     */
    private static Void logTaskError(Task task) throws Exception {
        if (task.isFaulted()) {
            LoggingUtil.logException(task.getError());
        }

        return null;
    }

    private static Task<Void> showReminderNotification(PatientReminderNextOccurrence patientReminderNextOccurrence, List<TaskReadWrite> taskReadWrites) {
        PatientReminderNotificationBuilder.ensureNotificationChannelCreated();

        NotificationCompat.Builder builder = PatientReminderNotificationBuilder.getNotificationBuilder(patientReminderNextOccurrence, taskReadWrites);
        // A null builder means no notification is posted for this occurrence.
        if (builder != null) {
            Notification notification = builder.build();

            NotificationManager notificationManager = (NotificationManager) WellframeApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id makes each new reminder notification replace the previous one.
            notificationManager.notify(Constants.Notification.MEDICATION_NOTIFICATION_ID, notification);
        }

        return null;
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        // Runs before the extra check, so intents without an occurrence still schedule the next
        // alarm.
        PatientReminderAlarmManager.scheduleOrReplaceNextAlarmIfEnrolledTask();

        if (intent.getByteArrayExtra(Extra.PATIENT_REMINDER_NEXT_OCCURRENCE) == null) {
            return;
        }

        // The current time serves as the date for both the ended check and the cache lookup.
        final Date nextMedicationAlarmDate = new Date();

        final Capture<PatientReminderNextOccurrence> notifiedPatientReminder = new Capture<>();

        // The chain starts from an already completed task holding the raw bytes.
        Task.forResult(intent.getByteArrayExtra(Extra.PATIENT_REMINDER_NEXT_OCCURRENCE))
                .onSuccess(task -> {
                    return deserializeNextOccurrence(task);
                })
                .onSuccess(task -> {
                    return storeNextOccurrence(notifiedPatientReminder, task);
                })
                .onSuccessTask(task -> {
                    return checkMedicationNotEnded(notifiedPatientReminder, nextMedicationAlarmDate, task);
                })
                .onSuccessTask(task -> {
                    return loadCachedTasks(nextMedicationAlarmDate, task);
                })
                .onSuccessTask(task -> {
                    return notifyOccurrence(notifiedPatientReminder, task);
                })
                .continueWith(task -> {
                    return logTaskError(task);
                });
    }
}
