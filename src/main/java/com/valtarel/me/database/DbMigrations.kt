/*
 * Clears the live Room caches resolved from Koin and deletes outdated database files by name. Both
 * public methods run inside runBlocking on the IO dispatcher, so the calling thread waits until
 * all steps finish, and each step catches and logs its own exception so later steps still run.
 */
package com.valtarel.me.database

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class DbMigrations(
    val context: Context
) : KoinComponent {
    /**
     * Method used for migration
     */
    private fun deleteDatabase(dbFile: String) {
        try {
            // Absent files are skipped, and any exception is logged rather than rethrown.
            if (context.getDatabasePath(dbFile).exists()) {
                context.getDatabasePath(dbFile).delete()
            }
        } catch (e: Exception) {
            Timber.e("Unable to delete database $dbFile: $e")
        }
    }

    fun clearCache() = runBlocking(Dispatchers.IO) {
        try {
            val cacheDatabase: CacheDatabase = get()
            cacheDatabase.clearAllTables()
        } catch (e: Exception) {
            Timber.e(e)
        }

        // This has its own try block, so a failed first clear still lets the biometric cache be
        // cleared.
        try {
            val cacheDatabase: BiometricCacheDatabase = get()
            cacheDatabase.clearAllTables()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Deletes the database files that are no longer used
     */
    fun deleteDeprecatedDatabases() = runBlocking(Dispatchers.IO) {
        deleteDatabase(WF_DATABASE_DB_NAME)
        deleteDatabase(WELLFRAME_DB_NAME)
        deleteDatabase(WF_SESSION_CACHE_DB_NAME)
        deleteDatabase(WF_USER_DATA_DB_NAME)
        deleteDatabase(WF_USER_DATA_ENCRYPTED_DB_NAME)
    }
}
