/*
 * Saves each queued record to session storage under the shared lock, then schedules WorkManager
 * jobs that upload it once the device is connected. queueRecord can also save an image to a file
 * and map the record's identifier to that file and to the record. The record job is followed by an
 * image job only when that file was saved. Storage is saved before any work is enqueued, and every
 * request carries one tag so that clear can cancel all of them before it empties storage.
 */
package com.belnovel.mobile;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import com.belnovel.mobile.record.Record;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.Executor;

/**
 * SessionQueue that stores each record and uploads it with a RecordWorker (then a MediaWorker
 * for its image) once the network is up.
 */
final class WorkManagerQueue extends SessionQueue {

    /**
     * enqueue adds this tag to every request, and clear cancels by it, so a request built without
     * the tag would outlive a clear.
     */
    static final String WORK_TAG = "BelnovelRecordUpload";

    private final WorkManager workManager;

    WorkManagerQueue(final SessionStorage sessionStorage,
                     final WorkManager workManager,
                     final Executor backgroundExecutor,
                     final Executor callbackExecutor) {
        super(sessionStorage, backgroundExecutor, callbackExecutor);
        this.workManager = workManager;
    }

    @Override
    void queueRecord(@NonNull final Record record, @Nullable final Bitmap image) {
        // All storage and scheduling runs on the background executor, so the caller returns at
        // once; enqueue itself runs outside the lock.
        backgroundExecutor.execute(() -> {
            boolean hasImage = false;
            synchronized (lock) {
                sessionStorage.putRecord(record);
                if (image != null) {
                    final File file = sessionStorage.saveImageForRecord(record, image);
                    // A null file means the image could not be saved: the record is still stored
                    // and uploaded, only without the image job.
                    if (file != null) {
                        sessionStorage.getRecordImageMap().put(record.getIdentifier(), file);
                        sessionStorage.getImageRecordQueue().put(record.getIdentifier(), record);
                        hasImage = true;
                    }
                }
                sessionStorage.save();
            }
            enqueue(record, hasImage);
        });
    }

    @Override
    void queueRecords(final Collection<Record> records) {
        backgroundExecutor.execute(() -> {
            synchronized (lock) {
                for (Record record : records) {
                    sessionStorage.putRecord(record);
                }
                sessionStorage.save();
            }
            // Records queued in bulk never get an image job.
            for (Record record : records) {
                enqueue(record, false);
            }
        });
    }

    @Override
    void clear() {
        // Cancelling comes first, so no queued upload is left scheduled for records that the clear
        // is about to remove.
        workManager.cancelAllWorkByTag(WORK_TAG);
        synchronized (lock) {
            sessionStorage.clear();
        }
    }

    private void enqueue(final Record record, final boolean withImage) {
        // The workers receive only the record identifier, under the key "activityId", and not the
        // record itself.
        final Data input = new Data.Builder().putString("activityId", record.getIdentifier()).build();
        final Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        final OneTimeWorkRequest recordWork = new OneTimeWorkRequest.Builder(RecordWorker.class)
            .setInputData(input).setConstraints(constraints).addTag(WORK_TAG).build();
        WorkContinuation continuation = workManager.beginWith(recordWork);
        if (withImage) {
            // then() makes WorkManager start the MediaWorker only after the RecordWorker has
            // succeeded.
            continuation = continuation.then(new OneTimeWorkRequest.Builder(MediaWorker.class)
                .setInputData(input).setConstraints(constraints).addTag(WORK_TAG).build());
        }
        continuation.enqueue();
    }
}
