/*
 * Persists the queue of task writes as one JSON record in StorageManager. loadWrites parses that
 * record, or gives an empty list when none exists. put replaces it with a new list, creating the
 * record on first use. getTask runs the load on a background thread.
 */
package com.valtarel.me.tasks.repository;

import bolts.Task;

import com.google.gson.reflect.TypeToken;
import com.valtarel.me.WellframeApplication;
import com.valtarel.me.model.TaskWrite;
import com.valtarel.me.networking.BaseController;
import com.valtarel.me.storage.EncryptionException;
import com.valtarel.me.storage.StorageManager;
import com.valtarel.me.storage.StorageRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskWritesLocalDataSource {

    private static List<TaskWrite> loadWrites() throws EncryptionException {
        final StorageManager storageManager = StorageManager.getStorageManager(WellframeApplication.getInstance());

        StorageRecord taskWriteStorageRecord = storageManager.findRecordByDataType(StorageManager.DATA_TYPE_TASK_WRITE_LIST);

        // An immutable empty list, so callers must copy it before adding.
        if (taskWriteStorageRecord == null) {
            return Collections.emptyList();
        }

        // The TypeToken keeps the generic element type, so Gson builds TaskWrite objects rather
        // than maps.
        Type listType = new TypeToken<ArrayList<TaskWrite>>() {
        }.getType();
        return BaseController.GSON.fromJson(taskWriteStorageRecord.getData(), listType);
    }

    public static Task<List<TaskWrite>> getTask() {
        return Task.callInBackground(TaskWritesLocalDataSource::loadWrites);
    }

    /**
     * Replaces the whole stored list. TaskWritesRepository passes only the writes still to retry,
     * so uploaded writes drop out of storage.
     */
    public static Void put(List<TaskWrite> taskWriteList) throws EncryptionException {
        final StorageManager storageManager = StorageManager.getStorageManager(WellframeApplication.getInstance());

        String json = BaseController.GSON.toJson(taskWriteList);
        Integer dataType = StorageManager.DATA_TYPE_TASK_WRITE_LIST;
        StorageRecord taskWriteStorageRecord = storageManager.findRecordByDataType(dataType);

        if (taskWriteStorageRecord == null) {
            storageManager.createSyncedRecord(dataType, json);
        } else {
            taskWriteStorageRecord.setData(json);
            storageManager.updateRecord(taskWriteStorageRecord);
        }

        // Always null; the Void type only lets this fit as a callable result.
        return null;
    }
}
