/*
 * Uploads batches of cached log records on background coroutines and deletes them from the local
 * cache only after the upload returns without throwing. Each call starts its own IO-dispatcher
 * scope and returns at once, so callers get no result and can't wait for or cancel the work.
 * Failures are only logged, leaving the records cached.
 */
package com.valtarel.me.logger

import com.valtarel.me.WellframeApplication
import com.valtarel.me.database.LogStorageRecord
import com.valtarel.me.logger.model.LoggerEventsBody
import com.valtarel.me.logger.model.MobileEventsBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class LoggerEventsUtil {
    /**
     * Looked up on every access, not stored.
     */
    private val cacheManager: LoggerEventsCacheManager
        get() = LoggerEventsCacheManager.getInstance(WellframeApplication.getInstance())

    fun submitContextEvents(
        eventsBody: LoggerEventsBody,
        contextEventsBatch: Collection<LogStorageRecord>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Timber.d("submitContextEvents")
                LoggerEventsRemoteDataStore.submit(eventsBody)
                // Runs only if submit didn't throw, so a failed upload leaves these records in the
                // cache.
                cacheManager.remove(contextEventsBatch)
            } catch (e: Exception) {
                Timber.e("Error submitting context events: " + e.message)
            }
        }
    }

    fun submitMobileEvents(eventsBody: MobileEventsBody, mobileEventsBatch: Collection<LogStorageRecord>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Timber.d("submitMobileEvents")
                MobileEventsRemoteDataStore.submitMobileEvents(eventsBody)
                cacheManager.remove(mobileEventsBatch)
            } catch (e: Exception) {
                Timber.e("Error submitting mobile events: " + e.message)
            }
        }
    }
}
