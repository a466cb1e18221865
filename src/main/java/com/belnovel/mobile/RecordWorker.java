/*
 * Runs as a background job that uploads one stored record, found by the "activityId" input value,
 * and turns the outcome into a WorkManager result. It reads the record from app storage and picks
 * a put-by-activity-id call or an upsert call based on the record. It runs that call synchronously
 * and hands the response to the user's session queue, which reports whether it handled the
 * response. An IO failure or an unhandled response gives retry, while a missing app or user
 * component or a missing record gives failure.
 */
package com.belnovel.mobile;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Record;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public final class RecordWorker extends Worker {
    /**
     * Null when no app component was set up; doWork then fails instead of dereferencing it.
     */
    @Nullable private final AppComponent appComponent;

    @VisibleForTesting
    RecordWorker(Context context,
                 WorkerParameters workerParameters,
                 @Nullable AppComponent component) {
        super(context, workerParameters);
        appComponent = component;
    }

    /**
     * Initializes the singleton with the given context before reading its app component, so a
     * worker started in a fresh process still gets a component.
     */
    public RecordWorker(Context context,
                        WorkerParameters workerParameters) {
        super(context, workerParameters);
        BelnovelMobile.getInstance().initialize(context);
        appComponent = BelnovelMobile.getInstance().getAppComponent();
    }

    @NotNull
    @Override public ListenableWorker.Result doWork() {
        // Both checks are needed because the user component is null when no user is logged in, and
        // each later step uses it for the API client and the queue.
        if (appComponent == null || appComponent.getUserComponent() == null) {
            BelnovelLog.w("Must call BelnovelMobile#initialize(context) before executing this worker");
            return ListenableWorker.Result.failure();
        }

        String activityId = getInputData().getString("activityId");
        Record record = appComponent.getAppStorage().getRecord(activityId);

        // A record absent from storage cannot appear on a later attempt, so the job fails rather
        // than retries.
        if (record == null) {
            BelnovelLog.w("Failed to fetch record from storage");
            return ListenableWorker.Result.failure();
        }

        Call<SingleRecordResponse> call;
        try {
            //Routine records and updated SHealth records are put by activity id, all others are upserted
            if (record.getRecordType() == Record.RecordType.Routine || (record.isSHealthRecord() && record.getExtra("shealth_is_updated") != null)) {
                record.getExtras().remove("shealth_is_updated");
                call = appComponent.getUserComponent().getApiClient().putRecordByActivityId(record);
            } else {
                call = appComponent.getUserComponent().getApiClient().upsertRecord(record);
            }

            // A blocking Retrofit call; doWork already runs off the main thread.
            Response<SingleRecordResponse> response = call.execute();

            //Retry when the queue did not handle the response
            if (!appComponent.getUserComponent().getSessionQueue().onRecordResponse(record, response)) {
                BelnovelLog.i("Retrying");
                return ListenableWorker.Result.retry();
            }
        } catch (IOException e) {
            BelnovelLog.w(e.getMessage());
            BelnovelLog.i("Retrying");
            return ListenableWorker.Result.retry();
        }

        return ListenableWorker.Result.success();
    }
}
