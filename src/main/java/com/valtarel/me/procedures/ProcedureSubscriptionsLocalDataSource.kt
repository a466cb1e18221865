/*
 * Stores ProcedureSubscription objects as Gson JSON text in StorageManager records of a single
 * data type. get deserializes every record of that type, clearLocalEntries deletes them all, and
 * patch inserts or updates one subscription by matching its id. Each call looks up the
 * StorageManager from the given context instead of keeping a reference.
 */
package com.valtarel.me.procedures

import android.content.Context
import com.google.gson.JsonSyntaxException
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.networking.BaseController
import com.valtarel.me.storage.StorageManager
import com.valtarel.me.storage.StorageRecord

/**
 * Keeps ProcedureSubscription objects as JSON records under StorageManager.DATA_TYPE_PROCEDURE_SUBSCRIPTION.
 */
class ProcedureSubscriptionsLocalDataSource {

    companion object {

        fun clearLocalEntries(context: Context) {
            StorageManager.getStorageManager(context)
                .deleteAllRecordsByDataType(StorageManager.DATA_TYPE_PROCEDURE_SUBSCRIPTION)
        }

        /**
         * Null from storage is passed through by the safe call. A record whose JSON cannot be
         * parsed makes Gson throw here, whereas patch catches that case.
         */
        fun get(context: Context): List<ProcedureSubscription>? {
            return StorageManager.getStorageManager(context)
                .findAllRecordsByDataType(StorageManager.DATA_TYPE_PROCEDURE_SUBSCRIPTION)
                ?.map { BaseController.GSON.fromJson(it.data, ProcedureSubscription::class.java) }
        }

        fun patch(context: Context, procedureSubscription: ProcedureSubscription) {
            StorageManager.getStorageManager(context).run {
                // Serialized once, before the search, and reused for both the create and the
                // update branches.
                val serializedData: String = BaseController.GSON.toJson(procedureSubscription)
                // Scans the records in order and deserializes each one just to compare ids. The
                // first match wins, so if several records share an id, only the first is updated.
                val savedRecord: StorageRecord? = findAllRecordsByDataType(
                    StorageManager.DATA_TYPE_PROCEDURE_SUBSCRIPTION
                ).find {
                    // records without data never match
                    it.data?.let { data ->
                        try {
                            BaseController.GSON
                                .fromJson(data, ProcedureSubscription::class.java)
                                .id == procedureSubscription.id
                        } catch (e: JsonSyntaxException) {
                            // A record that cannot be parsed counts as a non-match, so a corrupt
                            // entry does not stop the upsert, although it can lead to a new record
                            // being created alongside it.
                            false
                        }
                    } ?: false
                }
                // When no stored record has this id, a new synced record holding the serialized
                // subscription is created.
                if (savedRecord == null) {
                    // create record
                    createSyncedRecord(
                        StorageManager.DATA_TYPE_PROCEDURE_SUBSCRIPTION,
                        serializedData
                    )
                } else {
                    // patch record
                    savedRecord.data = serializedData
                    // The record's data is replaced by the full serialized object. Stored fields
                    // are overwritten, not merged.
                    updateRecord(savedRecord)
                }
            }
        }
    }
}
