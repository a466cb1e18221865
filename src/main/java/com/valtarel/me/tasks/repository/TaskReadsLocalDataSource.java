/*
 * Caches the whole task read list as one JSON record in StorageManager and hands out the tasks of
 * a single day. Reads parse the full record and then keep tasks on the same start of day. Writes
 * replace the record wholesale, creating it on first use. Background variants wrap each call in a
 * bolts task.
 */
package com.valtarel.me.tasks.repository;

import androidx.annotation.NonNull;

import com.valtarel.me.WellframeApplication;
import com.valtarel.me.networking.BaseController;
import com.valtarel.me.storage.EncryptionException;
import com.valtarel.me.storage.StorageManager;
import com.valtarel.me.storage.StorageRecord;
import com.valtarel.me.tasks.model.Task;
import com.valtarel.me.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TaskReadsLocalDataSource {

    public static List<Task> get(@NonNull Date date) throws EncryptionException {
        StorageManager storageManager
                = StorageManager.getStorageManager(WellframeApplication.instance);

        StorageRecord storageRecord
                = storageManager.findRecordByDataType(StorageManager.DATA_TYPE_TASK_READ_LIST);

        // No record means nothing was cached yet, so an empty immutable list is returned.
        if (storageRecord == null) {
            return Collections.emptyList();
        }

        String data = storageRecord.getData();
        // Parses the full stored array; date filtering happens only afterwards.
        Task[] tasks = BaseController.GSON.fromJson(data, Task[].class);

        return filterByDate(Arrays.asList(tasks), date);
    }

    public static bolts.Task<List<Task>> getTask(@NonNull final Date date) {
        return bolts.Task.callInBackground(() -> get(date));
    }

    /**
     * The stored record becomes exactly taskList, whatever dates it had before. Returns the input
     * so the next chained step can use it.
     */
    public static List<Task> put(List<Task> taskList) throws EncryptionException {
        StorageManager storageManager
                = StorageManager.getStorageManager(WellframeApplication.instance);

        String json = BaseController.GSON.toJson(taskList);
        final Integer dataType = StorageManager.DATA_TYPE_TASK_READ_LIST;

        StorageRecord taskListRecord = storageManager.findRecordByDataType(dataType);

        // The first write creates the record; later writes update the existing one in place.
        if (taskListRecord == null) {
            storageManager.createSyncedRecord(dataType, json);
        } else {
            taskListRecord.setData(json);
            storageManager.updateRecord(taskListRecord);
        }

        return taskList;
    }

    public static bolts.Task<List<Task>> putTask(final List<Task> taskList) {
        return bolts.Task.callInBackground(() -> put(taskList));
    }

    /**
     * Compares start-of-day values, so tasks at 08:00 and 21:30 on the requested date both match.
     */
    private static List<Task> filterByDate(List<Task> tasks, @NonNull Date date) {
        List<Task> filteredTaskList = new ArrayList<>();
        for (Task t : tasks) {
            if (DateUtil.getStartOfDate(date).equals(DateUtil.getStartOfDate(t.getDate()))) {
                filteredTaskList.add(t);
            }
        }
        return filteredTaskList;
    }
}
