/*
 * An OkHttp interceptor that logs the method and URL of each request before it is sent, then its
 * status code and elapsed milliseconds once the response arrives.
 */
package com.belnovel.mobile;

import androidx.annotation.NonNull;

import com.belnovel.common.BelnovelLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each record API call and its status through BelnovelLog.
 */
final class BelnovelApiLogger implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull final Chain chain) throws IOException {
        final Request request = chain.request();
        // nanoTime is monotonic, so wall-clock changes do not distort the duration; integer
        // division truncates, so 2_500_000 ns logs as 2 ms.
        final long start = System.nanoTime();
        BelnovelLog.d("--> " + request.method() + " " + request.url());
        // When proceed throws, only the outgoing line is logged and the exception reaches the
        // caller.
        final Response response = chain.proceed(request);
        BelnovelLog.d("<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1_000_000 + " ms)");
        return response;
    }
}
