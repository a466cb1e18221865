/*
 * A background job that checks the current session user's credentials with the validation service.
 * With no user it succeeds at once; otherwise it sends the organization ID, user ID and access
 * token and maps the result. A 2xx succeeds, and a 5xx or an IO error retries. A 401 ends the
 * session before the job fails, and any other code fails without ending it.
 */
package com.belnovel.mobile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belnovel.common.BelnovelLog;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ValidateCredentialsWorker extends Worker {
    private final Session session;

    /**
     * Lets a session be supplied directly; the public constructor passes Session.getInstance().
     */
    ValidateCredentialsWorker(@NonNull Context context,
                              @NonNull WorkerParameters workerParams,
                              Session session) {
        super(context, workerParams);
        this.session = session;
    }

    /**
     * Required by the Android Framework
     */
    public ValidateCredentialsWorker(@NonNull Context context,
                                     @NonNull WorkerParameters workerParams) {
        this(context, workerParams, Session.getInstance());
    }

    @NonNull
    @Override public ListenableWorker.Result doWork() {
        User user = session.getUser();
        // With no session user there is nothing to validate, so the job succeeds and is not rerun.
        if (user == null) {
            return ListenableWorker.Result.success();
        }

        Call<ResponseBody> call = session.appComponent.getValidationService()
                .validate(user.getOrganizationID(), user.getBelnovelUserID(), user.getAccessToken(),
                new AuthorizedRequest(user.getAccessToken()));

        try {
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                return ListenableWorker.Result.success();
            }

            // 5xx is checked before 401, so server errors retry, and 4xx codes other than 401 fall
            // through to failure without ending the session.
            if (response.code() >= 500) {
                return ListenableWorker.Result.retry();
            }

            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                BelnovelLog.i("Invalid credentials. Ending User Session");
                // Logs the user out; the job then still returns failure.
                session.endSession();
            }
        } catch (IOException e) {
            BelnovelLog.e(e);
            BelnovelLog.i("Retrying");
            return ListenableWorker.Result.retry();
        }

        return ListenableWorker.Result.failure();
    }
}
