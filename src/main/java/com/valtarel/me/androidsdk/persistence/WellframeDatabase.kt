/*
 * Opens the app's SQLCipher-encrypted Room database of notes and hands out one shared instance.
 * getInstance builds it lazily on first call through buildDatabase, which gets a passphrase from
 * getPrivateKey and wraps it in a SupportFactory so Room reads and writes the file encrypted. The
 * Migration objects are registered with the builder, and Room runs them in order while opening an
 * older file until its version matches the declared one. noteDao gives callers the note queries.
 */
package com.valtarel.me.androidsdk.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valtarel.me.androidsdk.util.getPrivateKey
import net.sqlcipher.database.SupportFactory

/**
 * Version 6 is what Room expects on open; a version 3 file, for example, is brought up through
 * 3→4, 4→5 and 5→6.
 */
@Database(entities = [Note::class], version = 6, exportSchema = false)
@TypeConverters(Converters::class)
abstract class WellframeDatabase : RoomDatabase() {
    abstract fun noteDao(): NoteDao

    companion object {
        /**
         * Volatile makes a write to INSTANCE by one thread visible to threads that read it later.
         */
        @Volatile
        private lateinit var INSTANCE: WellframeDatabase

        /**
         * After the first build the cached instance is returned and the context argument is not
         * used.
         */
        fun getInstance(context: Context): WellframeDatabase {
            if (!::INSTANCE.isInitialized) {
                INSTANCE = buildDatabase(context)
            }
            return INSTANCE
        }

        /**
         * Registered without SQL so that Room still has a path from version 2 to 3.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No schema changes
            }
        }

        /**
         * SQLite only adds a NOT NULL column when it has a default, so DEFAULT 0 fills both flags
         * on existing rows.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE note  ADD COLUMN read_by_patient INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE note  ADD COLUMN should_alert_user INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * SQLite cannot reorder columns in place, so the table is rebuilt: create note_temp, copy
         * rows by column name, drop note, rename. Only the eleven listed columns exist afterwards.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create a temporary table with the desired column order
                database.execSQL("""
            CREATE TABLE note_temp (
                id INTEGER PRIMARY KEY,
                read_by_patient INTEGER NOT NULL,
                updated_at TEXT,
                authortype TEXT,
                authorname TEXT,
                created_at TEXT,
                authorfirst_name TEXT,
                title TEXT,
                authorid INTEGER,
                content TEXT,
                authorlast_name TEXT
            );
        """.trimIndent())

                // Copy data from the old table to the new temporary table
                database.execSQL("""
            INSERT INTO note_temp (
                id, read_by_patient, updated_at, authortype, authorname, created_at, authorfirst_name, title, authorid, content, authorlast_name
            )
            SELECT id, read_by_patient, updated_at, authortype, authorname, created_at, authorfirst_name, title, authorid, content, authorlast_name
            FROM note
        """.trimIndent())

                // Drop the old table
                database.execSQL("DROP TABLE note")

                // Rename the temporary table to the original table name
                database.execSQL("ALTER TABLE note_temp RENAME TO note")
            }
        }

        /**
         * Like the 2 to 3 step, this exists only so the version chain reaches 6.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No schema changes
            }
        }

        /**
         * CREATE TABLE AS SELECT copies the rows but only the ten named columns, so the other
         * columns of db_care_programs are gone once the old table is dropped and the copy takes
         * its name.
         */
        private val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Step 1: Create the new table with only the selected columns
                database.execSQL("""
            CREATE TABLE new_db_care_programs AS 
            SELECT careProgramId, 
                   memberFacingName, 
                   memberFacingDescription, 
                   duration, 
                   healthTopic, 
                   visualization, 
                   careProgramType, 
                   status, 
                   healthGoals, 
                   biometricType 
            FROM db_care_programs
        """.trimIndent())

                // Step 2: Drop the old table
                database.execSQL("DROP TABLE db_care_programs")

                // Step 3: Rename the new table to the old table's name
                database.execSQL("ALTER TABLE new_db_care_programs RENAME TO db_care_programs")
            }
        }

        /**
         * Same copy, drop and rename sequence as above, narrowing db_health_topics to four
         * columns.
         */
        private val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Step 1: Create the new table with only the selected columns
                database.execSQL("""
            CREATE TABLE new_db_health_topics AS 
            SELECT healthTopicId, 
                   identifier, 
                   name, 
                   priority 
            FROM db_health_topics
        """.trimIndent())

                // Step 2: Drop the old table
                database.execSQL("DROP TABLE db_health_topics")

                // Step 3: Rename the new table to the old table's name
                database.execSQL("ALTER TABLE new_db_health_topics RENAME TO db_health_topics")
            }
        }

        /**
         * SQLCipher needs the same passphrase on every open, so getPrivateKey must return what was
         * used when the file was created.
         */
        private fun buildDatabase(context: Context): WellframeDatabase {
            val passphrase = getPrivateKey(context)
            val factory = SupportFactory(passphrase)

            // applicationContext keeps the long-lived database from holding on to an Activity or
            // other short-lived context.
            return Room.databaseBuilder(
                context.applicationContext,
                WellframeDatabase::class.java,
                ENCRYPTED_DB_FILE
            )
                .openHelperFactory(factory)
                .addMigrations(MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_15_16, MIGRATION_16_17)
                .build()
        }
    }
}
