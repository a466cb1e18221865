/*
 * Runs one coroutine per subscribed Samsung Health data type in the component's scope, and keeps
 * the set of types in shared preferences. Each coroutine connects the data store, builds a
 * subscription for its type and collects the results. A result with an error is logged, non-empty
 * records go to the session, and empty ones are dropped. An SHealthException logs a warning and
 * ends that coroutine. subscribe and unsubscribe update the stored set first, then start or cancel
 * coroutines; observeCurrentSubscriptions starts them for every stored type.
 */
package com.belnovel.mobile.shealth

import android.content.Context
import com.belnovel.common.BelnovelLog
import com.belnovel.mobile.Session
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Subscriptions to Samsung Health data types: each subscribed type is observed, and its new or
 * updated records are submitted to the session.
 */
@ExperimentalCoroutinesApi
class SHealthManager internal constructor(
    context: Context,
    private val session: Session,
    private val component: SHealthComponent
) {
    private val observers = mutableMapOf<String, Job>()

    fun currentSubscriptions(): Set<String> = component.sharedPrefsManager.subscriptions

    /**
     * Starts observing every stored subscription.
     */
    fun observeCurrentSubscriptions() {
        currentSubscriptions().forEach { observe(it) }
    }

    fun subscribe(dataTypes: Set<String>) {
        component.sharedPrefsManager.subscriptions = currentSubscriptions() + dataTypes
        dataTypes.forEach { observe(it) }
    }

    fun unsubscribe(dataType: String) {
        component.sharedPrefsManager.subscriptions = currentSubscriptions() - dataType
        // The entry is removed under the lock and its job is cancelled after that; a type with no
        // job gives null, and nothing is cancelled.
        synchronized(observers) { observers.remove(dataType) }?.cancel()
    }

    private fun observe(dataType: String) {
        synchronized(observers) {
            // A type whose job is still active is skipped, so repeated subscribe or
            // observeCurrentSubscriptions calls start no second collector; a finished job is
            // replaced.
            if (observers[dataType]?.isActive == true) return
            observers[dataType] = component.sHealthScope.launch {
                try {
                    val store = component.dataStore.connect()
                    SHealthDataSubscription(
                        dataType,
                        component.sHealthHandler,
                        component.sHealthScope,
                        SHealthDataResolver(store),
                        component.sharedPrefsManager.readTimes,
                        store
                    ).recordsFlow.collect { result ->
                        if (result.throwable != null) {
                            BelnovelLog.w(result.throwable, "Samsung Health read failed for ${result.dataType}")
                        } else if (result.records.isNotEmpty()) {
                            session.submitRecords(result.records)
                        }
                    }
                } catch (e: SHealthException) {
                    BelnovelLog.w(e, "Samsung Health is not available")
                }
            }
        }
    }
}
