/*
 * Holds the names of database files no longer in use, which DbMigrations deletes, and two Room
 * schema migrations.
 */
@file:JvmName("DbMigrationsKt")

package com.valtarel.me.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Names of deprecated databases
 */
internal const val WF_DATABASE_DB_NAME = "WfDatabase.db"
internal const val WELLFRAME_DB_NAME = "Wellframe.db"
internal const val WF_SESSION_CACHE_DB_NAME = "WfSessionCache.db"
internal const val WF_USER_DATA_DB_NAME = "WfUserData.db"
internal const val WF_USER_DATA_ENCRYPTED_DB_NAME = "WfUserData_encrypted.db"

val CONTENT_MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adds a nullable column, so existing user rows read NULL for last_update.
        database.execSQL("ALTER TABLE users" + "  ADD COLUMN last_update INTEGER")
    }
}

val BIOMETRIC_MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Empties both biometric tables and drops the history table, so their data is discarded
        // rather than converted.
        database.execSQL("DELETE FROM biometric_device")
        database.execSQL("DELETE FROM biometric_reading")
        database.execSQL("DROP TABLE biometric_history")
    }
}
