/*
 * Caches log records in one SQLite table through a single shared helper, which outside code can
 * only reach through getLogStorageManager because the constructor is private. Every public
 * operation is @Synchronized on that one instance, so reads, writes and size checks run one at a
 * time. createRecord rejects oversized data before inserting, and getLogStorageRecords returns
 * records oldest first. incrementRecordRetryCount, pruneStale, removeOldest, deleteRecords and
 * clearRecords change or trim what is kept. getDatabaseSize reports the stored data in bytes, so a
 * caller can pair it with removeOldest to shrink the cache one record at a time.
 */
package com.valtarel.me.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Keeps log records in a SQLite table until they are uploaded, pruned or cleared.
 */
class LogStorageManager private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Thrown by createRecord when the UTF-8 size of the data is over the caller's limit; the
     * record is then not written.
     */
    class RecordSizeException(message: String) : Exception(message)

    override fun onCreate(db: SQLiteDatabase) {
        /**
         * The id is the primary key, so a second insert with the same id fails; retry_count starts
         * at 0 for rows inserted without it.
         */
        db.execSQL(
            "CREATE TABLE $TABLE ($ID TEXT PRIMARY KEY NOT NULL, $STREAM_NAME TEXT NOT NULL, " +
                "$DATA TEXT NOT NULL, $INGRESS_TIME INTEGER NOT NULL, $RETRY_COUNT INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change replaces the table, dropping every cached record rather than
        // migrating it.
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    @Synchronized
    @Throws(RecordSizeException::class)
    fun createRecord(
        id: String,
        streamName: String,
        recordData: String,
        ingressTime: Long,
        maxDataSize: Long
    ): LogStorageRecord {
        val record = LogStorageRecord(id, streamName, recordData, ingressTime, 0)
        // Checked before the insert, so a rejected record leaves the table unchanged; for example,
        // 1001 bytes of data against a maxDataSize of 1000 throws, while exactly 1000 bytes is
        // accepted.
        if (record.getAPISize() > maxDataSize) {
            throw RecordSizeException("Record of ${record.getAPISize()} bytes is over the limit of $maxDataSize")
        }
        val values = ContentValues().apply {
            put(ID, id)
            put(STREAM_NAME, streamName)
            put(DATA, recordData)
            put(INGRESS_TIME, ingressTime)
            put(RETRY_COUNT, 0)
        }
        // insertOrThrow raises SQLException instead of returning -1, for example when the id is
        // already stored, so the caller never gets back a record that was not written.
        writableDatabase.insertOrThrow(TABLE, null, values)
        return record
    }

    /**
     * Oldest first; a null limit returns every record.
     */
    @Synchronized
    fun getLogStorageRecords(limit: Int?): MutableCollection<LogStorageRecord> {
        val records = ArrayList<LogStorageRecord>()
        // Rows with equal ingress times come back in no fixed order among themselves; use closes
        // the cursor even if reading a column throws.
        readableDatabase.query(
            TABLE, null, null, null, null, null, "$INGRESS_TIME ASC", limit?.toString()
        ).use { cursor ->
            while (cursor.moveToNext()) {
                records.add(
                    LogStorageRecord(
                        cursor.getString(cursor.getColumnIndexOrThrow(ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(STREAM_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(DATA)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(INGRESS_TIME)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(RETRY_COUNT))
                    )
                )
            }
        }
        // An empty table gives an empty list, not null.
        return records
    }

    /**
     * The bytes held by all cached record data.
     */
    @Synchronized
    fun getDatabaseSize(): Long =
        readableDatabase.rawQuery("SELECT TOTAL(LENGTH(CAST($DATA AS BLOB))) FROM $TABLE", null).use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        }

    /**
     * Adds incrementBy to each listed record's retry count inside one transaction, so either every
     * update is kept or, if one throws, none is; ids no longer in the table match no row and
     * change nothing.
     */
    @Synchronized
    fun incrementRecordRetryCount(records: Collection<LogStorageRecord>, incrementBy: Int) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            records.forEach {
                db.execSQL(
                    "UPDATE $TABLE SET $RETRY_COUNT = $RETRY_COUNT + ? WHERE $ID = ?",
                    arrayOf<Any>(incrementBy, it.id)
                )
            }
            // Only this marks the transaction to commit; endTransaction in the finally block rolls
            // back when an exception skipped this line.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Deletes records retried more than maxRetryCount times and, when olderThan is given, records
     * logged before it.
     */
    @Synchronized
    fun pruneStale(maxRetryCount: Int, olderThan: Long?) {
        // Strictly greater: with maxRetryCount 3, a record retried 3 times stays and one retried 4
        // times is removed.
        writableDatabase.delete(TABLE, "$RETRY_COUNT > ?", arrayOf(maxRetryCount.toString()))
        olderThan?.let {
            // Strictly earlier: a record logged exactly at olderThan is kept; the two deletes run
            // as separate statements, not one transaction.
            writableDatabase.delete(TABLE, "$INGRESS_TIME < ?", arrayOf(it.toString()))
        }
    }

    @Synchronized
    fun removeOldest() {
        // Deletes the single record with the smallest ingress time; on an empty table the subquery
        // is empty and nothing is deleted.
        writableDatabase.execSQL(
            "DELETE FROM $TABLE WHERE $ID IN (SELECT $ID FROM $TABLE ORDER BY $INGRESS_TIME ASC LIMIT 1)"
        )
    }

    @Synchronized
    fun deleteRecords(records: Collection<LogStorageRecord>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // One delete per id within a single transaction; ids not present delete nothing, and
            // an exception rolls back the deletes made so far.
            records.forEach { db.delete(TABLE, "$ID = ?", arrayOf(it.id)) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    @Synchronized
    fun clearRecords() {
        // A null where clause deletes every row but keeps the table.
        writableDatabase.delete(TABLE, null, null)
    }

    companion object {
        private const val DATABASE_NAME = "log_storage.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE = "log_records"
        private const val ID = "id"
        private const val STREAM_NAME = "stream_name"
        private const val DATA = "data"
        private const val INGRESS_TIME = "ingress_time"
        private const val RETRY_COUNT = "retry_count"

        @Volatile
        private var instance: LogStorageManager? = null

        @JvmStatic
        fun getLogStorageManager(context: Context): LogStorageManager =
            instance ?: synchronized(this) {
                // Checked again under the lock so two threads racing past the first check still
                // build only one helper; the application context keeps the singleton from holding
                // on to an Activity.
                instance ?: LogStorageManager(context.applicationContext).also { instance = it }
            }
    }
}
