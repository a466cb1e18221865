package com.belnovel.mobile.aggregator.fit

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.belnovel.mobile.aggregator.AggregatorException

import java.time.LocalDate

/**
 * This [Worker] reads aggregated historical data for the stored aggregate data types.
 */
@Deprecated("Use SummaryWorker instead", ReplaceWith("SummaryWorker"))
class HistoryWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Executes the [BelnovelFitManager.readBucket] call and returns the result.
     *
     * @return success if the read was started, failure otherwise
     */
    override fun doWork(): Result {
        // Names in the "aggregate" preference that dataTypeLookup does not know are dropped, and a
        // null set is treated as empty.
        try {
            // Derive the aggregate data types stored in preferences that should be processed
            val storedAggregates = applicationContext.getSharedPreferences("fit.prefs", Context.MODE_PRIVATE)
                .getStringSet("aggregate", emptySet())?.mapNotNull { dataTypeLookup[it] }?.toSet() ?: emptySet()

            // Find out of our desired aggregate data types which we have access to
            val aggregateDataTypes = BelnovelFitManager.hasDataAccess(storedAggregates)
                .filterValues { it }.keys
            // Something is wrong if we have zero to aggregate history read
            if (aggregateDataTypes.isEmpty()) {
                // This is reached both when nothing is stored and when no stored type has access
                // granted.
                BelnovelFitManager.onError(
                    AggregatorException(
                        "Permissions not granted for aggregator data types",
                        UnsupportedOperationException("Permissions not granted for aggregator data types"),
                        false
                    ))
                return Result.failure()
            }

            // 179 days back through today is 180 calendar days, including today.
            BelnovelFitManager.readBucket(
                aggregateDataTypes,
                LocalDate.now().minusDays(179),
                LocalDate.now()
            )
            return Result.success()
        } catch (e: Exception) {
            // Any exception is passed to onError and the work fails without a retry.
            BelnovelFitManager.onError(e)
        }
        return Result.failure()
    }

}
