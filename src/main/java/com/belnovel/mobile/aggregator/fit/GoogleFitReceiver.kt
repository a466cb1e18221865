package com.belnovel.mobile.aggregator.fit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.annotation.VisibleForTesting
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.DataUpdateNotification
import com.belnovel.common.BelnovelLog

import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * This [BroadcastReceiver] receives Google Fit update notifications for * NON-AGGREGATED * data types.
 * Non-aggregated data types currently include:
 * [DataType.TYPE_WEIGHT] and [DataType.TYPE_NUTRITION].
 *
 * This [BroadcastReceiver] is NOT for aggregated updates and summing data sets.
 * Once the update notification is received it enqueues a [FitReadWorker] through [WorkManager]
 * to read the updated time range.
 */
class GoogleFitReceiver : BroadcastReceiver() {

    /**
     * Executes upon receiving an update from Google Fit
     *
     * @param context the context the receiver is created in
     * @param intent [Intent] information about the content the receiver received
     */
    override fun onReceive(context: Context, intent: Intent) {
        // This logs every broadcast, including ones that carry no update.
        BelnovelLog.i("Received Google Fit Notification")
        // Nothing to process without an update notification.
        val dataUpdate = DataUpdateNotification.getDataUpdateNotification(intent) ?: return
        // Nutrition updates of any operation type are widened to whole local days in the device
        // zone: the start moves back to midnight of its day and the end forward to 23:59:59 of its
        // day. An update from 14:10 to 14:20 is read from 00:00:00 to 23:59:59 of that day.
        if (dataUpdate.dataType == DataType.TYPE_NUTRITION) {
            readUpdate(
                context, dataUpdate.dataType, dataUpdate.dataSource,
                Instant.ofEpochMilli(dataUpdate.getUpdateStartTime(TimeUnit.MILLISECONDS))
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate().atStartOfDay(ZoneId.systemDefault())
                    .toInstant().toEpochMilli(),
                Instant.ofEpochMilli(dataUpdate.getUpdateEndTime(TimeUnit.MILLISECONDS))
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate().atTime(23, 59, 59)
                    .atZone(ZoneId.systemDefault())
                    .toInstant().toEpochMilli()
            )
        } else if (instantDataTypes.contains(dataUpdate.dataType) &&
            dataUpdate.operationType == DataUpdateNotification.OPERATION_INSERT
        ) {
            // Nutrition is handled above, so only weight reaches this branch. It is read over the
            // exact notified range, and only for inserts. Every other operation or data type is
            // dropped.
            readUpdate(
                context,
                dataUpdate.dataType,
                dataUpdate.dataSource,
                dataUpdate.getUpdateStartTime(TimeUnit.MILLISECONDS),
                dataUpdate.getUpdateEndTime(TimeUnit.MILLISECONDS)
            )
        }
    }

    /**
     * Triggers reading current changes
     *
     *
     * @param context the context the receiver is created in
     * @param dataType the [DataType] of the data
     * @param dataSource the [DataSource] of the data
     * @param startTime the start time of the read
     * @param endTime the end time of the read
     */
    @VisibleForTesting
    internal fun readUpdate(
        context: Context, dataType: DataType, dataSource: DataSource, startTime: Long,
        endTime: Long
    ) {
        // Kick off read worker
        val workRequest = OneTimeWorkRequest.Builder(FitReadWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("data_type", dataType.name)
                    .putString("data_source", dataSource.streamIdentifier)
                    .putLong("start_time", startTime - 1)
                    .putLong("end_time", endTime)
                    .build()
            )
            .setInitialDelay(2, TimeUnit.SECONDS)
            .addTag("BELNOVEL_FIT_WORK")
            .build()
        // Each notification enqueues its own request after a 2-second delay, and repeated
        // notifications are not merged. start_time is stored 1 ms before the notified start, so
        // the read begins one millisecond earlier.
        WorkManager.getInstance(context).enqueue(workRequest)
    }
}
