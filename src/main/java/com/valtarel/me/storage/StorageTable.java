/*
 * Defines the names of the storage table and its columns and builds the table: onCreate runs the
 * CREATE TABLE statement and onUpgrade drops and rebuilds it.
 */
package com.valtarel.me.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * Contract class around the table locations of the database.
 */
public class StorageTable {

    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_DATA_TYPE = "data_type";
    public static final String COLUMN_DATE_CREATED = "date_created";
    public static final String COLUMN_ERROR_MESSAGE = "error_message";
    public static final String COLUMN_ERROR_TYPE = "error_type";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_LAST_SYNC_ATTEMPT = "last_sync_attempt";
    public static final String COLUMN_LAST_SYNC_SUCCESSFUL = "last_sync_successful";
    public static final String COLUMN_STATUS = "status";
    public static final String TABLE_NAME = "storage";

    public static void onCreate(SQLiteDatabase db) {
        // The id autoincrements, and data_type, status, data and date_created are not null, so an
        // insert missing any of them fails; dates are stored as formatted strings.
        db.execSQL("create table " + StorageTable.TABLE_NAME + "(" + StorageTable.COLUMN_ID + " integer primary key autoincrement, "
                + StorageTable.COLUMN_DATA_TYPE + " integer not null, " + StorageTable.COLUMN_STATUS + " integer not null, "
                + StorageTable.COLUMN_DATA + " text not null, " + StorageTable.COLUMN_ERROR_TYPE + " integer, "
                + StorageTable.COLUMN_ERROR_MESSAGE + " string, " + StorageTable.COLUMN_LAST_SYNC_ATTEMPT + " string, "
                + StorageTable.COLUMN_LAST_SYNC_SUCCESSFUL + " string, " + StorageTable.COLUMN_DATE_CREATED + " string not null);");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change, up or down, since StorageManager routes downgrades here too,
        // discards every stored row rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + StorageTable.TABLE_NAME);
        StorageTable.onCreate(db);
    }

}
