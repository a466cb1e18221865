/*
 * Builds one list of all patient reminders by chaining Bolts tasks. Medication schedules load
 * first and their entries are added to a shared list held in a Capture. Basic reminders are then
 * loaded in the background and appended after them. A fault in either load skips the remaining
 * steps, and the returned task ends faulted.
 */
package com.valtarel.me.reminder.alarms;

import bolts.Capture;
import bolts.Task;

import com.valtarel.me.model.PatientReminder;
import com.valtarel.me.reminder.basic.storage.BasicReminderLocalStore;
import com.valtarel.me.reminder.medication.storage.MedicationReminderLocalStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PatientReminderController {

    private static Void addMedicationSchedules(Capture<List<PatientReminder>> reminders, Task medicationSchedules) throws Exception {
        reminders.get().addAll((Collection) medicationSchedules.getResult());

        return null;
    }

    private static Task loadBasicReminders(Task<Void> voidTask) throws Exception {
        return Task.callInBackground(BasicReminderLocalStore::get);
    }

    private static Void addBasicReminders(Capture<List<PatientReminder>> reminders, Task task) throws Exception {
        reminders.get().addAll((Collection) task.getResult());

        return null;
    }

    private static List getCollectedReminders(Capture<List<PatientReminder>> reminders, Task<Void> task) throws Exception {
        return reminders.get();
    }

    public static Task<List<PatientReminder>> getCacheTask() {
        final Capture<List<PatientReminder>> reminders = new Capture<>();
        // The list is created up front, so each step appends to the same instance and the last
        // step returns it.
        reminders.set(new ArrayList<>());

        return MedicationReminderLocalStore.getMedicationSchedulesTask()
                .onSuccess(task -> addMedicationSchedules(reminders, task))
                .onSuccessTask(task -> loadBasicReminders(task))
                .onSuccess(task -> addBasicReminders(reminders, task))
                .onSuccess(task -> getCollectedReminders(reminders, task));
    }
}
