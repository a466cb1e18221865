package com.belnovel.mobile.aggregator.fit

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.android.gms.fitness.data.DataType
import com.belnovel.mobile.aggregator.AggregatorException

/**
 * This [Worker] is used by the [GoogleFitReceiver] to read relevant historical data on device interaction.
 */
class FitReadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Executes the [BelnovelFitManager.read] call and returns the result.
     *
     * @return success if the read was started, failure otherwise
     */
    override fun doWork(): Result {
        try {
            // -1 marks a missing key. A stored value of -1 is rejected the same way.
            val startTime: Long = inputData.getLong("start_time", -1)
            val endTime: Long = inputData.getLong("end_time", -1)
            val dataType: DataType? = dataTypeLookup[inputData.getString("data_type") ?: ""]

            if (startTime == -1L || endTime == -1L) {
                BelnovelFitManager.onError(AggregatorException("Invalid start time $startTime or invalid end time $endTime"))
                return Result.failure()
            }
            // A missing or unknown type name fails the work without calling onError.
            if (dataType == null) {
                return Result.failure()
            }

            // A type absent from the returned map counts as not granted.
            val dataAccessGranted = BelnovelFitManager.hasDataAccess(setOf(dataType))[dataType] ?: false
            if (!dataAccessGranted) {
                // Data access missing so disable that data type on the client
                BelnovelFitManager.unsubscribe(dataType)
                return Result.failure()
            }

            // Read the updated data for the given time range
            BelnovelFitManager.read(setOf(dataType), startTime, endTime)
            // Success means read returned without throwing.
            return Result.success()
        } catch (e: Exception) {
            BelnovelFitManager.onError(e)
        }
        // Any exception is passed to onError and the work fails. Result.failure is not retried.
        return Result.failure()
    }

}
