package com.valtarel.me.stepCount

import androidx.annotation.VisibleForTesting
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Tasks
import com.valtarel.me.WellframeApplication
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

object GoogleFitClient {
    private const val defaultStepCount = 0

    /**
     * A new client is built on each access. The !! throws if googleAccount is null; in
     * readDataSafely and getStepCountToday that lands in the catch and is handled as a failed
     * request.
     */
    private val historyClient: HistoryClient
        get() = Fitness.getHistoryClient(
            WellframeApplication.instance,
            TrackingStateRepository.googleAccount!!
        )

    /**
     * Logs a failed Google Fit request, disconnecting when the request was denied
     * (status code 4 or 5000).
     */
    private fun handleRequestError(exception: Exception) {
        val statusCode = when {
            exception is ApiException -> exception.statusCode
            // Tasks.await wraps task failures in ExecutionException, so the status code is taken
            // from the cause.
            exception is ExecutionException && exception.cause is ApiException -> {
                (exception.cause as ApiException).statusCode
            }
            else -> 0
        }

        when (statusCode) {
            4, 5000 -> {
                TrackingStateRepository.disconnect()
                StepTrackingEvent.logEvent("Google Fit request denied, statusCode = $statusCode")
            }
            else -> {
                StepTrackingEvent.logError("Google Fit request failed, error = $exception")
            }
        }
    }

    /**
     * Tasks.await blocks the calling thread and throws if called on the main thread. Any failure
     * is passed to handleRequestError and turns into null.
     */
    private fun readDataSafely(dataReadRequest: DataReadRequest): DataReadResponse? {
        return try {
            Tasks.await(
                historyClient.readData(dataReadRequest)
            )
        } catch (exception: Exception) {
            handleRequestError(exception)
            null
        }
    }

    /**
     * Gets the number of steps recorded in a custom period
     *
     * @param startTime Start of the period in milliseconds
     * @param hours Defines both the length of the period, and the size of the buckets within a
     * period.
     */
    @VisibleForTesting
    fun getStepCountForCustomPeriod(startTime: Long, hours: Int): Int {
        // The bucket is as long as the whole period, so the first data point of the only bucket is
        // the total. Example: hours = 24 gives an end of startTime + 86,400,000 ms. The
        // multiplication is Int arithmetic and stays in range up to 596 hours.
        val dataReadRequest: DataReadRequest = DataReadRequest.Builder()
            .aggregate(DataType.TYPE_STEP_COUNT_DELTA)
            .bucketByTime(hours, TimeUnit.HOURS)
            .setTimeRange(
                startTime,
                startTime + hours * 60 * 60 * 1000,
                TimeUnit.MILLISECONDS
            )
            .build()

        val dataReadResult = readDataSafely(dataReadRequest) ?: return defaultStepCount

        // A missing bucket, data set or data point is treated as zero steps.
        return try {
            dataReadResult
                .buckets[0]
                .dataSets[0]
                .dataPoints[0]
                .getValue(Field.FIELD_STEPS)
                .asInt()
        } catch (exception: Exception) {
            defaultStepCount
        }
    }

    /**
     * Length of a day in hours, depending on daylight savings time
     */
    @VisibleForTesting
    enum class DstType(val hours: Int) {
        NONE(24),
        FALL_BACK(25),
        SPRING_FORWARD(23),
    }

    /**
     * Derives the daylight savings type from the end time of a bucket: ending at 23:00 means
     * FALL_BACK, ending at 01:00 means SPRING_FORWARD, otherwise NONE.
     */
    @VisibleForTesting
    fun getDaylightSavingsType(bucket: Bucket): DstType {
        // Formatted in the device's default time zone. A 24-hour bucket that starts at local
        // midnight ends at 23:00 on a 25-hour day and at 01:00 the next day on a 23-hour day.
        val endTimestamp = bucket.getEndTime(TimeUnit.MILLISECONDS)

        val hoursOfEndTimestamp =
            SimpleDateFormat("HH", Locale.getDefault()).format(endTimestamp).toInt()
        val minutesOfEndTimestamp =
            SimpleDateFormat("mm", Locale.getDefault()).format(endTimestamp).toInt()

        return when {
            hoursOfEndTimestamp == 23 && minutesOfEndTimestamp == 0 -> DstType.FALL_BACK
            hoursOfEndTimestamp == 1 && minutesOfEndTimestamp == 0 -> DstType.SPRING_FORWARD
            else -> DstType.NONE
        }
    }

    /**
     * Gets the step count for today
     */
    fun getStepCountToday(): Int {
        // Google Fit is only read while tracking passively
        if (TrackingStateRepository.getTrackingState() != TrackingState.PASSIVE) {
            return defaultStepCount
        }

        return try {
            Tasks.await(
                historyClient.readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
            )
                .dataPoints.let { if (it.size > 0) it[0] else null }
                ?.getValue(Field.FIELD_STEPS)
                ?.asInt() ?: defaultStepCount
        } catch (exception: Exception) {
            handleRequestError(exception)
            defaultStepCount
        }
    }

    /**
     * Subscribe to step count recording in Google Fit
     */
    fun subscribeToRecordingAPI() {
        StepTrackingEvent.logEvent("Subscribe to recording API")

        // This call sits outside any try, so a null googleAccount throws to the caller. Only
        // failures of the subscribe task reach onSubscribeFailed.
        Fitness
            .getRecordingClient(
                WellframeApplication.instance,
                TrackingStateRepository.googleAccount!!
            )
            .subscribe(DataType.TYPE_STEP_COUNT_DELTA)
            .addOnFailureListener { onSubscribeFailed(it) }
    }

    private fun onSubscribeFailed(it: Exception) {
        StepTrackingEvent.logEvent("Subscribe to recording API failed, error = $it")
        handleRequestError(it)
    }
}
