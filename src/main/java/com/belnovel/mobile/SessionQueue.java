/*
 * Base for the per-user upload queue: subclasses supply queueRecord and queueRecords, and this
 * class turns HTTP responses for records and their media into storage cleanup and listener
 * callbacks. Storage edits run on the background executor inside the shared lock and end with
 * save, and listener calls go through the callback executor. The response handlers return true
 * when the response is final (2xx or 400 and up) and false otherwise, which the record worker
 * treats as a cue to retry.
 */
package com.belnovel.mobile;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnovel.mobile.record.Media;
import com.belnovel.mobile.record.Record;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Helper class to handle and track network responses
 */
abstract class SessionQueue {
    /**
     * Guards storage changes made on the background executor; it is protected so subclasses can
     * take the same lock.
     */
    protected final Object lock = new Object();

    protected final SessionStorage sessionStorage;
    protected final Executor backgroundExecutor;
    private final Executor callbackExecutor;
    /**
     * Set by the session and may be null; each callback checks it before use.
     */
    private QueueListener queueListener;

    SessionQueue(SessionStorage sessionStorage,
                 Executor backgroundExecutor,
                 Executor callbackExecutor) {
        this.sessionStorage = sessionStorage;
        this.backgroundExecutor = backgroundExecutor;
        this.callbackExecutor = callbackExecutor;
    }

    abstract void queueRecord(@NonNull Record record, @Nullable Bitmap image);

    abstract void queueRecords(Collection<Record> records);

    /**
     * Does nothing here; subclasses can override it.
     */
    void clear() {

    }

    QueueListener getQueueListener() {
        return queueListener;
    }

    List<Record> getQueuedRecords() {
        // Copies into a new list and then wraps it, so callers get a snapshot that neither follows
        // later queue changes nor can be changed.
        return Collections.unmodifiableList(new ArrayList<>(sessionStorage.getQueuedRecords()));
    }

    protected void onError(final Record record, final Throwable e) {
        // The null check runs inside the posted task, so it sees the listener current when the
        // task runs.
        callbackExecutor.execute(() -> {
            if (getQueueListener() != null) {
                getQueueListener().onError(record, e);
            }
        });
    }

    protected boolean onMediaResponse(final Record record, Response<MediaResponse> response) {
        // Codes up to 499 drop the image file and its entries, and 5xx keeps them. For example,
        // 413 removes them, reports an error and returns true; 503 keeps them, reports an error
        // and returns true; 304 removes them with no callback and returns false.
        if (response.code() <= 499) {
            backgroundExecutor.execute(() -> {
                synchronized (lock) {
                    sessionStorage.deleteFile(record.getIdentifier());
                    sessionStorage.getImageRecordQueue().remove(record.getIdentifier());
                    sessionStorage.getRecordImageMap().remove(record.getIdentifier());
                    sessionStorage.save();
                }
            });
        }

        if (response.isSuccessful()) {
            MediaResponse mediaResponse = response.body();
            if (mediaResponse != null && mediaResponse.media != null) {
                // Media returned by the server replaces the record's media before the listener is
                // told.
                record.setMedia(new Media[]{mediaResponse.media});
            }

            callbackExecutor.execute(() -> {
                if (queueListener != null) {
                    queueListener.onRecordProcessed(record);
                }
            });
            return true;
        }

        if (response.code() >= 400) {
            // onError posts to the callback executor again, so the listener call takes two hops.
            callbackExecutor.execute(() -> onError(record, new HttpException(response)));
            return true;
        }

        return false;
    }

    protected boolean onRecordResponse(final Record record, Response<SingleRecordResponse> response) {
        // The same 499 cutoff decides whether the record leaves the stored queue.
        if (response.code() <= 499) {
            backgroundExecutor.execute(() -> {
                synchronized (lock) {
                    sessionStorage.removeRecord(record);
                    sessionStorage.save();
                }
            });
        }

        if (response.isSuccessful()) {
            SingleRecordResponse singleResponse = response.body();
            if (singleResponse != null && singleResponse.getRecord() != null) {
                final Record responseRecord = singleResponse.getRecord();

                // When an image entry exists under the returned identifier, it is replaced with
                // the server's copy of the record.
                if (sessionStorage.getImageRecordQueue().containsKey(responseRecord.getIdentifier())) {
                    backgroundExecutor.execute(() -> {
                        synchronized (lock) {
                            sessionStorage.getImageRecordQueue().put(responseRecord.getIdentifier(), responseRecord);
                            sessionStorage.save();
                        }
                    });
                }

                callbackExecutor.execute(() -> {
                    if (getQueueListener() != null) {
                        // The listener receives the server's record, not the submitted one; a 2xx
                        // with an empty body returns true without any callback.
                        getQueueListener().onRecordProcessed(responseRecord);
                    }
                });
            }

            return true;
        }

        if (response.code() >= 400) {
            callbackExecutor.execute(() -> onError(record, new HttpException(response)));
            return true;
        }

        return false;
    }

    void setQueueListener(QueueListener queueListener) {
        this.queueListener = queueListener;
    }
}
