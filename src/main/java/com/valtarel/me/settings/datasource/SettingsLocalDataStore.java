/*
 * Stores one Settings object as JSON in the storage record of type DATA_TYPE_SETTINGS, using the
 * shared Gson instance. get returns null until put has stored something; put creates the record on
 * first use and overwrites its data afterwards.
 */
package com.valtarel.me.settings.datasource;

import androidx.annotation.Nullable;

import com.valtarel.me.WellframeApplication;
import com.valtarel.me.model.Settings;
import com.valtarel.me.networking.BaseController;
import com.valtarel.me.storage.EncryptionException;
import com.valtarel.me.storage.StorageManager;
import com.valtarel.me.storage.StorageRecord;

public class SettingsLocalDataStore {

    /**
     * Only static methods, so the constructor is hidden.
     */
    private SettingsLocalDataStore() { }

    @Nullable
    public static Settings get() throws EncryptionException {

        // get and put must use the same data type, DATA_TYPE_SETTINGS, or stored settings will not be found.
        // Returns null when nothing has been stored.
        StorageRecord storageRecord = StorageManager.getStorageManager(WellframeApplication.instance)
                .findRecordByDataType(StorageManager.DATA_TYPE_SETTINGS);

        if (storageRecord == null) {
            return null;
        }

        return BaseController.GSON.fromJson(storageRecord.getData(), Settings.class);
    }

    /**
     * Always returns null; a null argument returns at once and leaves any stored settings
     * untouched.
     */
    public static Void put(Settings settings) throws EncryptionException {

        if (settings == null) return null;

        StorageManager manager = StorageManager.getStorageManager(WellframeApplication.instance);

        final String data = BaseController.GSON.toJson(settings);
        StorageRecord record = manager.findRecordByDataType(StorageManager.DATA_TYPE_SETTINGS);

        // Unlike the medication schedule store, an update here does not set a last-sync time; it
        // only replaces the data.
        if (record == null) {
            manager.createSyncedRecord(StorageManager.DATA_TYPE_SETTINGS, data);
        } else {
            record.setData(data);
            manager.updateRecord(record);
        }

        return null;
    }
}
