/*
 * Loads and saves the whole list of medication schedules as one JSON array in the storage record
 * of type DATA_TYPE_MEDICATION_SCHEDULES, serialized with the shared Gson instance. Reads may run
 * synchronously or as a Bolts background task; writes replace the stored array as a whole.
 */
package com.valtarel.me.reminder.medication.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import bolts.Task;

import com.valtarel.me.WellframeApplication;
import com.valtarel.me.networking.BaseController;
import com.valtarel.me.reminder.medication.model.MedicationReminder;
import com.valtarel.me.storage.EncryptionException;
import com.valtarel.me.storage.StorageManager;
import com.valtarel.me.storage.StorageRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MedicationReminderLocalStore {

    public static List<MedicationReminder> getMedicationSchedules() throws EncryptionException {

        // Returned as an empty list when no record exists yet.
        List<MedicationReminder> reminders = new ArrayList<>();

        Context context = WellframeApplication.getInstance().getApplicationContext();

        StorageRecord record = StorageManager.getStorageManager(context).findRecordByDataType(
                                StorageManager.DATA_TYPE_MEDICATION_SCHEDULES);

        if (record != null) {
            MedicationReminder[] reminderSet = BaseController.GSON.fromJson(record.getData(), MedicationReminder[].class);

            // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from it
            // when a record existed, while the empty case is a growable ArrayList.
            reminders = Arrays.asList(reminderSet);
        }

        return reminders;
    }

    public static Task<List<MedicationReminder>> getMedicationSchedulesTask() {
        // Runs the load on the Bolts background executor; an EncryptionException becomes the
        // task's error instead of being thrown to the caller.
        return Task.callInBackground(MedicationReminderLocalStore::getMedicationSchedules);
    }

    public static void persistMedicationSchedules(@NonNull final List<MedicationReminder> schedules) throws EncryptionException {

        StorageManager storageManager = StorageManager.getStorageManager(WellframeApplication.getInstance().getApplicationContext());

        final String data = BaseController.GSON.toJson(schedules);
        final Integer dataType = StorageManager.DATA_TYPE_MEDICATION_SCHEDULES;

        StorageRecord record = storageManager.findRecordByDataType(dataType);

        // The first save creates a synced record; later saves overwrite the data in place and
        // stamp the last successful sync with the current time.
        if(record == null){
            storageManager.createSyncedRecord(dataType, data);
        } else {
            record.setData(data);
            record.setLastSyncSuccessful(new Date());
            storageManager.updateRecord(record);
        }
    }
}
