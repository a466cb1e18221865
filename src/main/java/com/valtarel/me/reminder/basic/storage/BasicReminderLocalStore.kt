/*
 * Both functions get the storage manager from the application context and look up the same record
 * by data type. get decodes that record with the shared Gson instance, and put re-encodes the full
 * list, so each put replaces every stored reminder.
 */
package com.valtarel.me.reminder.basic.storage

import com.valtarel.me.WellframeApplication
import com.valtarel.me.networking.BaseController
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.storage.EncryptionException
import com.valtarel.me.storage.StorageManager
import java.util.Date

/**
 * Keeps all basic reminders together as one JSON array in a single local storage record
 * (StorageManager.DATA_TYPE_BASIC_REMINDER_LIST).
 */
object BasicReminderLocalStore {

    @JvmStatic
    @Throws(EncryptionException::class)
    fun get(): List<BasicReminder> {
        val mgr =
            StorageManager.getStorageManager(WellframeApplication.getInstance().applicationContext)
        // Before any record exists, such as before the first put, this returns an empty list
        // rather than failing.
        val record = mgr.findRecordByDataType(StorageManager.DATA_TYPE_BASIC_REMINDER_LIST)
            ?: return mutableListOf()
        // Decodes to an array type because Gson cannot recover a List's element type from a plain
        // class token.
        val array: Array<BasicReminder> =
            BaseController.GSON.fromJson(record.data, Array<BasicReminder>::class.java)
        return listOf(*array)
    }

    @Throws(EncryptionException::class)
    fun put(items: List<BasicReminder>) {
        val mgr =
            StorageManager.getStorageManager(WellframeApplication.getInstance().applicationContext)
        val data =
            BaseController.GSON.toJson(items)
        val record =
            mgr.findRecordByDataType(StorageManager.DATA_TYPE_BASIC_REMINDER_LIST)
        // The first save creates a synced record. Later saves overwrite its data and set
        // lastSyncSuccessful to the current time.
        if (record == null) {
            mgr.createSyncedRecord(
                StorageManager.DATA_TYPE_BASIC_REMINDER_LIST,
                data
            )
        } else {
            record.data = data
            record.lastSyncSuccessful = Date()
            mgr.updateRecord(record)
        }
    }
}
