/*
 * Keeps the pending message writes as one JSON list in a single StorageManager record and runs all
 * storage work on the IO dispatcher. get returns an empty list when no record exists. put
 * serializes the whole list, so each call replaces what was stored before rather than appending to
 * it.
 */
package com.valtarel.me.messaging.dataSource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtarel.me.messaging.data.domain.MessageWrite
import com.valtarel.me.storage.EncryptionException
import com.valtarel.me.storage.StorageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageWriteLocalDataSource(
    private val storageManager: StorageManager,
    private val serializer: Gson
) {
    // Pending message writes are stored as one record of data type 9
    @Throws(EncryptionException::class)
    suspend fun get(): List<MessageWrite> = withContext(Dispatchers.IO) {
        storageManager.findRecordByDataType(StorageManager.DATA_TYPE_MESSAGE_WRITE_LIST)?.let { record ->
            val typeToken = TypeToken.getParameterized(
                ArrayList::class.java,
                MessageWrite::class.java
            ).type
            // The parameterized ArrayList token lets Gson build MessageWrite elements instead of
            // generic maps, and the same token is used when writing.
            return@withContext serializer.fromJson<List<MessageWrite>>(record.data, typeToken)
        }
        return@withContext emptyList()
    }

    @Throws(EncryptionException::class)
    suspend fun put(messageWrites: List<MessageWrite>) {
        withContext(Dispatchers.IO) {

            val typeToken = TypeToken.getParameterized(
                ArrayList::class.java,
                MessageWrite::class.java
            ).type
            val data = serializer.toJson(messageWrites, typeToken)

            // The lookup runs on every put, so only the first put with no stored record creates
            // one.
            val record = storageManager.findRecordByDataType(StorageManager.DATA_TYPE_MESSAGE_WRITE_LIST)
            if (record == null) {
                storageManager.createSyncedRecord(StorageManager.DATA_TYPE_MESSAGE_WRITE_LIST, data)
            } else {
                // Later puts overwrite the data of the found record in place instead of creating
                // another record.
                record.data = data
                storageManager.updateRecord(record)
            }
        }
    }
}
