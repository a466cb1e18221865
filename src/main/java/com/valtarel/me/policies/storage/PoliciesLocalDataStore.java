/*
 * Keeps the most recent policies as one JSON record of the policies data type in the app's
 * StorageManager. The shared Gson instance converts in both directions. Reads return null when
 * there is no record, and writes either update the existing record or create the first one.
 */
package com.valtarel.me.policies.storage;

import androidx.annotation.Nullable;

import com.valtarel.me.WellframeApplication;
import com.valtarel.me.networking.BaseController;
import com.valtarel.me.policies.model.Policies;
import com.valtarel.me.storage.EncryptionException;
import com.valtarel.me.storage.StorageManager;
import com.valtarel.me.storage.StorageRecord;

public class PoliciesLocalDataStore {
    private PoliciesLocalDataStore() {
    }

    @Nullable
    public static Policies getMostRecentPolicies() throws EncryptionException {
        StorageManager storageManager = StorageManager.getStorageManager(WellframeApplication.getInstance());
        StorageRecord policiesRecord = storageManager.findRecordByDataType(StorageManager.DATA_TYPE_POLICIES);
        // A missing record yields null rather than an exception, and callers treat that as an
        // empty cache.
        if (policiesRecord == null) {
            return null;
        }
        final String policiesJson = policiesRecord.getData();
        // The stored JSON is parsed straight back into Policies, so it must match the form that
        // putMostRecentPolicies writes.
        return BaseController.GSON.fromJson(policiesJson, Policies.class);
    }

    public static Void putMostRecentPolicies(Policies policies) throws EncryptionException {
        // A null policies object is ignored, leaving any existing record as it was.
        if (policies == null) {
            return null;
        }
        StorageManager storageManager = StorageManager.getStorageManager(WellframeApplication.getInstance());
        String policiesJson = BaseController.GSON.toJson(policies);
        // Only one policies record is kept. It is updated in place if present, otherwise created
        // as a synced record.
        StorageRecord policiesRecord = storageManager.findRecordByDataType(StorageManager.DATA_TYPE_POLICIES);
        if (policiesRecord == null) {
            storageManager.createSyncedRecord(StorageManager.DATA_TYPE_POLICIES, policiesJson);
        } else {
            policiesRecord.setData(policiesJson);
            storageManager.updateRecord(policiesRecord);
        }
        return null;
    }
}
