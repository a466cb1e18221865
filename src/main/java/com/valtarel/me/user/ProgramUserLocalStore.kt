/*
 * Keeps at most one ProgramUser in StorageManager, stored as Gson JSON under the
 * DATA_TYPE_PROGRAM_USER data type. persistProgramUser updates the existing record or creates a
 * synced one, and programUser reads it back on each access.
 */
package com.valtarel.me.user

import com.valtarel.me.model.ProgramUser
import com.valtarel.me.networking.BaseController
import com.valtarel.me.storage.StorageManager

class ProgramUserLocalStore(val storageManager: StorageManager) {

    /**
     * Removes every record of this data type, not just the first.
     */
    fun deleteProgramUser() {
        storageManager.deleteAllRecordsByDataType(StorageManager.DATA_TYPE_PROGRAM_USER)
    }

    /**
     * Looks up the record and parses it on each access, so changes saved since the last read are
     * seen; null when no record exists.
     */
    val programUser: ProgramUser?
        get() {
            val record =
                storageManager.findRecordByDataType(StorageManager.DATA_TYPE_PROGRAM_USER)
            return if (record != null) BaseController.GSON.fromJson(
                record.data,
                ProgramUser::class.java
            ) else null
        }

    /**
     * Upsert: the first call creates a synced record, and later calls overwrite that record's
     * data.
     */
    fun persistProgramUser(programUser: ProgramUser) {
        val record =
            storageManager.findRecordByDataType(StorageManager.DATA_TYPE_PROGRAM_USER)
        val data = BaseController.GSON.toJson(programUser)
        if (record == null) {
            storageManager.createSyncedRecord(StorageManager.DATA_TYPE_PROGRAM_USER, data)
        } else {
            // Changes the found record in place before updating it, so its existing identity is
            // kept instead of a second record being added.
            record.data = data
            storageManager.updateRecord(record)
        }
    }
}
