package com.belnovel.mobile.aggregator.fit

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.android.gms.fitness.data.DataType

import java.time.LocalDate

/**
 * This [Worker] is used by the [FitReconcileWorker] to read summary data for a date range.
 */
class SummaryWorker @JvmOverloads constructor(
    context: Context,
    workerParams: WorkerParameters,
    private val fitManager: BelnovelFitManager = BelnovelFitManager,
) : Worker(context, workerParams) {

    /**
     * Executes the [BelnovelFitManager.readBucket] call and returns the result.
     *
     * @return success if the read was started, failure otherwise
     */
    override fun doWork(): Result {
        try {

            // With a key missing, the range defaults to yesterday through today. A malformed date
            // makes LocalDate.parse throw, which fails the work.
            val fromDate: LocalDate =
                inputData.getString(FROM_DATE_KEY)
                    ?.let { LocalDate.parse(it) }
                    ?: LocalDate.now().minusDays(1)

            val toDate: LocalDate =
                inputData.getString(TO_DATE_KEY)
                    ?.let { LocalDate.parse(it) }
                    ?: LocalDate.now()

            // Only subscriptions with access granted are kept. A type missing from the map is
            // dropped.
            val dataSubscriptions =
                fitManager.hasDataAccess(fitManager.currentSubscriptions().toSet())
                    .filterValues { it }.keys

            // Step count is always read, even when it is not subscribed or its access is not
            // granted. The set union keeps it only once when it is also subscribed.
            fitManager
                .readBucket(setOf(DataType.TYPE_STEP_COUNT_DELTA) + dataSubscriptions, fromDate, toDate)

            return Result.success()
        } catch (e: Exception) {
            BelnovelFitManager.onError(e)
        }
        return Result.failure()
    }

    companion object {
        const val FROM_DATE_KEY = "fromDate"
        const val TO_DATE_KEY = "toDate"
    }
}
