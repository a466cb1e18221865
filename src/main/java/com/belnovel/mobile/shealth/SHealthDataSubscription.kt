/*
 * Turns Samsung Health change notifications for one data type into a shared flow of read results.
 * While collected, it registers a HealthDataObserver, reads once at start and again on every
 * change, each time asking only for records created or updated since lastReadTime, which is saved
 * in SharedPreferences under the dataType key. Collectors share one upstream in parentContext,
 * which is kept alive one second after the last collector leaves. A failure becomes a single
 * result carrying the error, and collection then ends.
 */
package com.belnovel.mobile.shealth

import android.content.SharedPreferences
import android.os.Handler
import com.samsung.android.sdk.healthdata.HealthDataObserver
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.belnovel.common.BelnovelLog
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

@Suppress("unused")
open class SHealthDataSubscription(
    val dataType: String,
    handler: Handler,
    parentContext: CoroutineScope,
    protected val resolver: SHealthDataResolver,
    protected val preferences: SharedPreferences,
    internal val store: HealthDataStore
) {

    /**
     * When nothing is saved for this type, the start is local midnight today in epoch
     * milliseconds, so a first read sees only today's records.
     */
    protected var lastReadTime: Long = preferences.getLong(dataType, LocalDate.now().atStartOfDay(
        ZoneId.systemDefault()).toEpochSecond() * 1000)

    private val sharedRecords = callbackFlow {
        val subscription = object : HealthDataObserver(handler) {
            override fun onChange(changedType: String) {
                launch {
                    val filter = SHealthDataResolver.createdOrUpdatedFilter(lastReadTime)
                    // Taking the time before the read means records written during the read fall
                    // inside the next filter window.
                    val readStart = Instant.now().toEpochMilli()
                    val result = read(dataType, filter)
                    updateLastReadTime(readStart)
                    send(result)
                }
            }
        }
        HealthDataObserver.addObserver(store, dataType, subscription)
        launch {
            val filter = SHealthDataResolver.createdOrUpdatedFilter(lastReadTime)
            val readStart = Instant.now().toEpochMilli()
            val result = read(dataType, filter)
            updateLastReadTime(readStart)
            send(result)
        }
        awaitClose {
            // Unregistering here stops change callbacks once sharing stops.
            HealthDataObserver.removeObserver(store, subscription)
        }
    }.onStart {
        BelnovelLog.i("Adding Subscription to $dataType")
    }.onCompletion {
        BelnovelLog.i("Removed Subscription to $dataType")
    }.catch {
        emit(SHealthSubscriptionResult(dataType, emptyList(), it))
    }.shareIn(
        parentContext, SharingStarted.WhileSubscribed(1000)
    ).transformWhile {
        // Stops after passing on the first result that carries an error
        emit(it)
        // Returning false after emitting lets the error result reach the collector before
        // collection ends.
        it.throwable == null
    }

    @ExperimentalCoroutinesApi
    open val recordsFlow: Flow<SHealthSubscriptionResult>
        get() = sharedRecords

    internal fun updateLastReadTime(readStart: Long) {
        lastReadTime = readStart
        preferences.edit().putLong(dataType, lastReadTime).apply()
    }

    /**
     * Passes the single type and the filter to the resolver.
     */
    protected open suspend fun read(dataType: String, createdOrUpdatedFilter: HealthDataResolver.Filter?): SHealthSubscriptionResult {
        return SHealthSubscriptionResult(dataType, resolver.read(setOf(dataType), createdOrUpdatedFilter))
    }
}
