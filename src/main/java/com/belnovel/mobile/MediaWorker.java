/*
 * WorkManager worker that uploads one queued image record. It finds the record by the "activityId"
 * input in the image record queue, loads that record's image file, and uploads both synchronously
 * through the user's API client, leaving the session queue to judge the response. A missing user,
 * record or image ends the job in failure, while a rejected response or an I/O error asks
 * WorkManager to retry.
 */
package com.belnovel.mobile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Record;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public final class MediaWorker extends Worker {

    private final @NonNull AppComponent appComponent;

    //region Ctor

    public MediaWorker(final @NonNull Context appContext, final @NonNull WorkerParameters params) {
        super(appContext, params);
        // This constructor is the one WorkManager's default factory calls, so it runs the
        // singleton's initialize with the context before reading the app component.
        BelnovelMobile.getInstance().initialize(appContext);
        appComponent = BelnovelMobile.getInstance().getAppComponent();
    }

    @VisibleForTesting
    MediaWorker(final Context appContext, final WorkerParameters params,
                final AppComponent appComponent) {
        super(appContext, params);
        this.appComponent = appComponent;
    }

    //endregion

    @SuppressWarnings("DuplicatedCode")
    @NotNull
    @Override
    public Result doWork() {
        // Without a user component there is no API client or session queue, so the job fails and
        // is not retried.
        if (appComponent.getUserComponent() == null) {
            BelnovelLog.w("Must call BelnovelMobile#initialize(context) before executing this worker");
            return Result.failure();
        }

        final Data data = getInputData();
        final SessionStorageImpl storage = appComponent.getAppStorage();
        final Record record = storage.getImageRecordQueue().get(data.getString("activityId"));

        if (record == null) {
            BelnovelLog.w("Failed to fetch record from storage");
            return Result.failure();
        }

        final File image = appComponent.getAppStorage().getImage(record.getIdentifier());
        if (image == null) {
            return Result.failure();
        }

        try {
            final Call<MediaResponse> uploadCall = appComponent.getUserComponent().getApiClient()
                .uploadImage(record, image);
            // execute blocks until the upload finishes, which is allowed because Worker.doWork
            // runs on a background thread.
            final Response<MediaResponse> response = uploadCall.execute();
            // A false result from the session queue asks WorkManager to run the job again later
            // under its backoff policy.
            boolean success = appComponent.getUserComponent().getSessionQueue().onMediaResponse(record, response);
            if (!success) {
                BelnovelLog.i("Retrying");
                return Result.retry();
            }
        } catch (final IOException e) {
            BelnovelLog.w(e.getMessage());
            BelnovelLog.i("Retrying");
            return Result.retry();
        }
        return Result.success();
    }
}
