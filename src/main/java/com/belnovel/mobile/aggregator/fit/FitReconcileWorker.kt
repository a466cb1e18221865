package com.belnovel.mobile.aggregator.fit

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.time.LocalDate

class FitReconcileWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Enqueues a [SummaryWorker] for the range from six days ago to yesterday and returns the result.
     *
     * @return success with the input passed to the [SummaryWorker]
     */
    override fun doWork(): Result {

        // Dates are stored as ISO strings, which SummaryWorker parses back with LocalDate.parse.
        // If today is day 10, the range is day 4 through day 9, and today is excluded.
        val input = Data.Builder()
            .putString(SummaryWorker.FROM_DATE_KEY, LocalDate.now().minusDays(6).toString())
            .putString(SummaryWorker.TO_DATE_KEY, LocalDate.now().minusDays(1).toString())
            .build()

        // The shared tag lets all Fit work be queried or cancelled together.
        val workRequest = OneTimeWorkRequest.Builder(SummaryWorker::class.java)
            .setInputData(input)
            .addTag("BELNOVEL_FIT_WORK")
            .build()

        WorkManager.getInstance(applicationContext).enqueue(workRequest)
        // The input is returned as output data, so observers can see which range was enqueued.
        return Result.success(input)
    }
}
