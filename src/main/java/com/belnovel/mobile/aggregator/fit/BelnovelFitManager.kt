/*
 * A singleton that serves the aggregator API for Fit data types by forwarding every call to
 * FitAggregatorDelegate. Calls that subscribe, unsubscribe, fetch history or request permissions
 * first check AGGREGATOR package access. They then hand work to the delegate, which returns Tasks.
 * Failures pass through onError, which wraps them as AggregatorException and posts them to the
 * listener on the main thread. Successful reads become Record summaries sent to
 * listener.onRecords. The initializer has to set delegate before any member is used.
 */
package com.belnovel.mobile.aggregator.fit

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.tasks.Task
import com.belnovel.common.BelnovelLog
import com.belnovel.common.WeakReferenceDelegate
import com.belnovel.mobile.aggregator.AggregatorException
import com.belnovel.mobile.aggregator.AggregatorManager
import com.belnovel.mobile.auth.PackageAccess
import com.belnovel.mobile.auth.PackageAccess.Feature.AGGREGATOR
import com.belnovel.mobile.auth.PackageAccessException
import com.belnovel.mobile.record.Record
import java.time.LocalDate

object BelnovelFitManager : AggregatorManager<DataType> {
    /**
     * A Set union, so a type present in both sources appears once.
     */
    override val supportedDataTypes: Set<DataType> = instantDataTypes + aggregateDataTypes

    /**
     * Assigned only by BelnovelFitInitializer; any member that uses it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var delegate: FitAggregatorDelegate

    override var listener: AggregatorManager.AggregatorListener? by WeakReferenceDelegate()

    override fun disconnect() {
        delegate.disconnect()
    }

    override fun currentSubscriptions(): List<DataType> {
        return delegate.currentSubscriptions()
    }

    @Throws(PackageAccessException::class)
    override fun unsubscribe(dataType: DataType) {
        if (!PackageAccess.hasAccess(AGGREGATOR)) {
            PackageAccess.throwAccessException(AGGREGATOR)
        }
        // Only success is observed here; a failed unsubscribe is neither logged nor sent to
        // onError.
        delegate.unsubscribe(dataType).addOnSuccessListener {
            BelnovelLog.i("Removed Subscription for ${dataType.name}")
        }
    }

    override fun fetchHistory(type: AggregatorManager.HistoryType) {
        super.fetchHistory(type)
    }

    @Throws(PackageAccessException::class, IllegalArgumentException::class)
    override fun fetchHistory(
        historyType: AggregatorManager.HistoryType,
        from: LocalDate,
        to: LocalDate
    ) {
        if (!PackageAccess.hasAccess(AGGREGATOR)) {
            PackageAccess.throwAccessException(AGGREGATOR)
        }
        // Equal dates pass, so from == to fetches a single day.
        if (to.isBefore(from)) {
            throw IllegalArgumentException("From date must be before or equal to To date")
        }
        // isBefore is strict, so a from date exactly 180 days ago is accepted and 181 days ago is
        // rejected.
        if (from.isBefore(LocalDate.now().minusDays(180))) {
            throw IllegalArgumentException("Minimum date is 180 days in the past")
        }
        delegate.fetchHistory(from, to)
    }

    @Throws(PackageAccessException::class)
    override fun subscribe(dataTypes: Set<DataType>) {
        if (!PackageAccess.hasAccess(AGGREGATOR)) {
            PackageAccess.throwAccessException(AGGREGATOR)
        }
        // The outer Task yields one inner Task per subscription; only failed inner tasks are
        // reported, through onError, while successful ones produce no callback.
        delegate.subscribe(dataTypes).addOnSuccessListener {
            it.forEach { if (!it.isSuccessful) {
                it.exception?.let { onError(it) }
            }  }
        }
    }

    override fun requestPermissions(
        activity: Activity,
        dataTypes: Set<DataType>,
        listener: AggregatorManager.PermissionsHandler<DataType>
    )  {
        if (!PackageAccess.hasAccess(AGGREGATOR)) {
            PackageAccess.throwAccessException(AGGREGATOR)
        }
        // The delegate's result map goes to the caller's handler unchanged.
        delegate.requestPermissions(activity, dataTypes) {
            listener.onResults(it)
        }
    }

    @Deprecated("No longer required. Will be removed in a future version", ReplaceWith("No longer required to be called"))
    override fun handlePermissionResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        super.handlePermissionResult(activity, requestCode, resultCode, data)
    }

    override fun hasDataAccess(dataTypes: Set<DataType>): Map<DataType, Boolean> {
        return delegate.hasPermissions(dataTypes)
    }

    /**
     * Normalizes any failure into an AggregatorException: existing ones pass through, Play
     * services ApiException keeps its status in FitAggregatorException, and anything else is
     * wrapped as the cause.
     */
    internal fun onError(e: Exception) {
        val aggregatorException = when(e) {
            is AggregatorException -> e
            is ApiException -> {
                FitAggregatorException(
                    e.status,
                    cause = e
                )
            }
            else -> AggregatorException(cause = e)
        }
        BelnovelLog.e(aggregatorException)
        // Posting to the main looper means onException runs on the main thread whichever thread
        // the Task completed on; listener is read when the post runs, so a null listener at that
        // moment drops the error.
        Handler(Looper.getMainLooper()).post {
            listener?.onException(aggregatorException)
        }
    }

    internal fun read(dataTypes: Set<DataType>, from: Long, to: Long): Task<*> {
        // Each successful inner task's result is cast to a Collection of Record and summarized
        // separately, so n successful types lead to n onRecords calls.
        return delegate.read(dataTypes, from, to).addOnSuccessListener {
            it.forEach { task ->
                if (task.isSuccessful) {
                    @Suppress("UNCHECKED_CAST")
                    listener?.onRecords(Record.createSummary(task.result as Collection<Record>))
                } else {
                    task.exception?.let { onError(it) }
                }
            }
        }
    }
    internal fun readBucket(dataTypes: Set<DataType>, from: LocalDate, to: LocalDate): Task<*> {
        // Unlike read, the bucketed result arrives as one collection, giving a single onRecords
        // call, and a failure of the whole Task goes to onError.
        return delegate.readBucket(dataTypes, from, to).addOnSuccessListener {
            listener?.onRecords(Record.createSummary(it))
        }.addOnFailureListener {
            onError(it)
        }
    }
}
