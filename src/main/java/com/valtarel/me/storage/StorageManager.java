package com.valtarel.me.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Single-table SQLite store of typed records whose data column holds encrypted text, reached
 * through one shared instance.
 */
public class StorageManager extends SQLiteOpenHelper {

    /**
     * These codes are stored in data_type and used to find existing rows. Each value must stay
     * unique and unchanged.
     */
    public static final int DATA_TYPE_ARTICLE_FAVORITES = 6;
    public static final int DATA_TYPE_BASIC_REMINDER_LIST = 7;
    public static final Integer DATA_TYPE_MEDICATION_SCHEDULES = 1;
    public static final Integer DATA_TYPE_PROGRAM_USER = 2;
    public static final int DATA_TYPE_TASK_READ_LIST = 4;
    public static final int DATA_TYPE_TASK_WRITE_LIST = 5;
    public static final int DATA_TYPE_CUSTOM_SURVEY_CONFIGURATION = 12;
    public static final int DATA_TYPE_MESSAGE_READ_LIST = 8;
    public static final int DATA_TYPE_MESSAGE_WRITE_LIST = 9;
    public static final int DATA_TYPE_POLICIES = 10;
    public static final int DATA_TYPE_SETTINGS = 11;
    public static final int DATA_TYPE_PROCEDURE_SUBSCRIPTION = 14;
    public static final int DATA_TYPE_SPECIFIC_CONSENT_SIGNATURE = 15;
    public static final int DATA_TYPE_SPECIFIC_CONSENT_MODULE = 16;
    private static final String DATABASE_NAME = "wellframe.storage.db";
    /**
     * Changing this version runs onUpgrade or onDowngrade, which drop and recreate the table, so
     * every stored record is erased.
     */
    private static final int DATABASE_VERSION = 22;
    private static StorageManager instance = null;

    /**
     * Constructor for local storage.
     *
     * @param context the calling context, used by the builder.
     */
    private StorageManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * <p>Access a single instance of the storage manager.</p>
     *
     * @param context the calling context, used by the builder.
     * @return a {@link StorageManager} instance.
     */
    public static StorageManager getStorageManager(Context context) {

        // Lazy-load the singleton instance the first time it's requested.
        if (instance == null) {
            instance = new StorageManager(context);
        }

        // Vend the singleton instance.
        return instance;
    }

    /**
     * <p>Make a new storage record of the specified type.</p>
     *
     * @param dataType the data type of the record.
     * @param data     the actual object data.
     * @return the storage record instance.
     */
    public StorageRecord createSyncedRecord(Integer dataType, String data) throws EncryptionException {

        // Build the record.
        final StorageRecord record = new StorageRecord();
        // The record is inserted as unsynced with the current time. Its data is encrypted inside
        // toContentValues.
        record.setDataType(dataType);
        record.setData(data);
        record.setStatus(StorageRecord.STATUS_UNSYNCED);
        record.setDateCreated(new Date());

        // Insert the record.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // insertOrThrow throws SQLException when it fails. This happens, for example,
        // when data is null or cannot be encrypted, because the data column is not null.
        long newId = writableDatabase.insertOrThrow(StorageTable.TABLE_NAME, null, record.toContentValues());

        // Update the record with its new ID.
        record.setId(newId);

        // Return the finished record.
        return record;
    }

    /**
     * <p>Delete all records from the SQLiteDatabase.</p>
     */
    public void deleteAllRecords() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Removes the records of every type. The table itself stays.
        String sql = "delete from storage";
        Object[] args = {};
        writableDatabase.execSQL(sql, args);
    }

    /**
     * <p>Delete all records from the storage table for the given data type.</p>
     *
     * @param dataType the integer data type to delete records for.
     */
    public void deleteAllRecordsByDataType(Integer dataType) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String sql = "delete from " + StorageTable.TABLE_NAME + " where " + StorageTable.COLUMN_DATA_TYPE + " = ?";
        // The type is bound as text. data_type has integer affinity, so SQLite still compares it
        // as a number.
        Object[] args = new Object[]{dataType.toString()};
        writableDatabase.execSQL(sql, args);
    }

    /**
     * <p>Find all records for the given data type.</p>
     *
     * @param dataType the integer data type to find records for.
     * @return a List of objects that match, possibly empty.
     */
    public List<StorageRecord> findAllRecordsByDataType(Integer dataType) {
        // Records whose data cannot be decrypted are returned with null data rather than skipped.
        // No order is requested, so row order is whatever SQLite returns.
        List<StorageRecord> results = new ArrayList<StorageRecord>();
        String[] columns = null;
        String whereClause = StorageTable.COLUMN_DATA_TYPE + "= ?";
        String[] whereArgs = new String[]{String.valueOf(dataType)};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query(StorageTable.TABLE_NAME, columns, whereClause, whereArgs, groupBy, having, orderBy);
        // On an empty result the cursor is already after the last row, so the loop is skipped and
        // an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            StorageRecord record = StorageRecord.createInstanceFromCursor(cursor);
            results.add(record);
            cursor.moveToNext();
        }
        cursor.close();
        return results;
    }

    /**
     * <p>Find the first record of a given data type.</p>
     *
     * @param dataType the integer data type to find objects for.
     * @return an object that was found, or <code>null</code> if not found.
     */
    @Nullable
    public StorageRecord findRecordByDataType(Integer dataType) throws EncryptionException {
        // "First" is whichever row the unordered query yields first.
        List<StorageRecord> records = findAllRecordsByDataType(dataType);
        if (records.size() > 0) {
            return records.get(0);
        }
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        StorageTable.onCreate(database);
    }

    /**
     * Downgrades also drop and recreate the table instead of failing, so all records are lost.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        StorageTable.onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        StorageTable.onUpgrade(database, oldVersion, newVersion);
    }

    /**
     * <p>Update a stored record with the record's current values.</p>
     *
     * @param record the original record with updated data.
     */
    public void updateRecord(StorageRecord record) throws EncryptionException {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String whereClause = StorageTable.COLUMN_ID + " = ?";
        // The record must carry an id; a null id throws NullPointerException. Fields that are null
        // are not written, so they keep their stored values.
        String[] whereArgs = new String[]{record.getId().toString()};
        writableDatabase.update(StorageTable.TABLE_NAME, record.toContentValues(), whereClause, whereArgs);
    }


}
