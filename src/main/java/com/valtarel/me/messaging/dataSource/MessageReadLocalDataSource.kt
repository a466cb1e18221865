/*
 * Keeps the list of read PhoenixMessage items as a single JSON record in StorageManager under
 * DATA_TYPE_MESSAGE_READ_LIST. get reads and parses that record, put serializes the whole list and
 * overwrites it, and both run on Dispatchers.IO.
 */
package com.valtarel.me.messaging.dataSource

import com.google.gson.Gson
import com.valtarel.me.messaging.data.dto.PhoenixMessage
import com.valtarel.me.storage.EncryptionException
import com.valtarel.me.storage.StorageManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageReadLocalDataSource(
    private val storageManager: StorageManager,
    private val serializer: Gson
) {
    @Throws(EncryptionException::class)
    suspend fun get(): List<PhoenixMessage> {
        return withContext(Dispatchers.IO) {
            // data type 8 holds the read-messages record
            storageManager.findRecordByDataType(StorageManager.DATA_TYPE_MESSAGE_READ_LIST)
                ?.let {
                    // Parses into an Array, whose element class survives at runtime, and then
                    // wraps it as a List.
                    val array: Array<PhoenixMessage> = serializer.fromJson(
                        it.data,
                        Array<PhoenixMessage>::class.java
                    )
                    array.asList()
                }
                ?: listOf()
        }
    }

    @Throws(EncryptionException::class)
    suspend fun put(data: List<PhoenixMessage>) {
        withContext(Dispatchers.IO) {
            val value = serializer.toJson(data)
            // Looks up the record before writing so that the first put creates a synced record and
            // later puts update the same record rather than adding another.
            when (val record = storageManager.findRecordByDataType(StorageManager.DATA_TYPE_MESSAGE_READ_LIST)) {
                null -> {
                    storageManager.createSyncedRecord(StorageManager.DATA_TYPE_MESSAGE_READ_LIST, value)
                }

                else -> {
                    // Replaces the whole stored list, so callers must pass the full set rather
                    // than only new items.
                    record.data = value
                    storageManager.updateRecord(record)
                }
            }
        }
    }
}
