/*
 * Collects the SDK's optional dependencies through Builder and fixes them in an immutable
 * Configuration, which AppModule.initialize reads. build fills any gaps with defaults, a
 * file-backed session serializer and a cached thread pool, and the constructor wraps the
 * serializer in a new SessionStorageImpl. A custom logger, if one is set, is installed into
 * BelnovelLog during build, so it takes effect before the Configuration itself is used.
 */
package com.belnovel.mobile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnovel.common.BelnovelLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class Configuration {

    public static class Builder {

        private final Context application;
        private OkHttpClient httpClient;
        private SessionDataSerializer serializer;
        private BelnovelLog.Logger logger;
        private ExecutorService executorService;

        public Builder(@NonNull final Context application) {
            this.application = application;
        }

        /**
         * Each call makes a new Configuration and so a new SessionStorageImpl, and it installs a
         * set logger into BelnovelLog again.
         */
        public @NonNull Configuration build() {
            if (this.serializer == null) {
                this.serializer = new SessionDataFileSerializer(application);
            }

            if (this.executorService == null) {
                // A cached pool creates threads on demand and reuses idle ones.
                this.executorService = Executors.newCachedThreadPool();
            }

            if (this.logger != null) {
                BelnovelLog.setLogger(this.logger);
            }

            return new Configuration(application, this.serializer, this.executorService, this
                .httpClient, this.logger);
        }

        public Builder customLogger(final @NonNull BelnovelLog.Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder serializer(final @NonNull SessionDataFileSerializer serializer) {
            this.serializer = serializer;
            return this;
        }

        /**
         * taskExecutor and withHttpClient are package-private, so only code in this package can
         * set them.
         */
        @NonNull
        Builder taskExecutor(@NonNull final ExecutorService taskExecutor) {
            this.executorService = taskExecutor;
            return this;
        }

        @NonNull
        Builder withHttpClient(final @NonNull OkHttpClient newHttpClient) {
            this.httpClient = newHttpClient;
            return this;
        }
    }

    public interface Provider {
        @NonNull Configuration provide();
    }

    private final       SessionStorageImpl sessionStorage;
    private final       ExecutorService    taskExecutor;
    private final       OkHttpClient       httpClient;
    private final       BelnovelLog.Logger  logger;

    /**
     * A null httpClient makes AppModule start from a fresh OkHttpClient builder; the logger is
     * kept here, though build has already installed it.
     */
    private Configuration(@NonNull final Context context,
                          @NonNull final SessionDataSerializer serializer,
                          @NonNull final ExecutorService taskExecutor,
                          @Nullable final OkHttpClient httpClient,
                          @Nullable final BelnovelLog.Logger logger) {
        this.sessionStorage = new SessionStorageImpl(context, serializer);
        this.taskExecutor = taskExecutor;
        this.httpClient = httpClient;
        this.logger = logger;
    }

    @Nullable
    OkHttpClient getHttpClient() {
        return this.httpClient;
    }

    @Nullable
    BelnovelLog.Logger getLogger() {
        return this.logger;
    }

    @NonNull
    SessionStorageImpl getSessionStorage() {
        return this.sessionStorage;
    }

    @NonNull
    ExecutorService getTaskExecutor() {
        return this.taskExecutor;
    }
}
