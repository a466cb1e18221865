/*
 * Holds the objects bound to one logged-in user — the user, an API client and a session queue —
 * and builds them through UserComponentBuilder. build checks that an app component and a user were
 * supplied, then fills in any part not injected with withApiClient or withQueue. The defaults are
 * an ApiController over the app's v1 service and a WorkManager-backed queue using app storage and
 * the task and main executors. Creating that queue first makes sure WorkManager is initialized.
 */
package com.belnovel.mobile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.belnovel.common.BelnovelLog;

import java.util.concurrent.Executor;

class UserModule implements UserComponent {
    @NonNull private final User user;
    @NonNull private final SessionQueue sessionQueue;
    @NonNull private final APIClient apiClient;

    private UserModule(@NonNull User user,
               @NonNull SessionQueue queue,
               @NonNull APIClient apiClient) {
        this.user = user;
        this.sessionQueue = queue;
        this.apiClient = apiClient;
    }

    public static UserComponentBuilder builder() {
        return new UserComponentBuilder();
    }

    /**
     * Initializes WorkManager with a default configuration unless the application is a
     * Configuration.Provider, in which case WorkManager takes its configuration from the
     * application when first requested.
     */
    private static SessionQueue createSessionQueue(Context context, SessionStorage sessionStorage, Executor bgExecutor, Executor mainExecutor) {
        try {
            if (!(context.getApplicationContext() instanceof Configuration.Provider)) {
                WorkManager.initialize(context.getApplicationContext(), new Configuration.Builder().build());
            }
        } catch (IllegalStateException e) {
            //WorkManager was already initialized
            BelnovelLog.i("WorkManager already initialized");
        }

        return new WorkManagerQueue(sessionStorage, WorkManager.getInstance(context), bgExecutor, mainExecutor);
    }

    /**
     * Delegates to the queue's clear, which is empty in the base SessionQueue.
     */
    void clear() {
        sessionQueue.clear();
    }

    @NonNull @Override public APIClient getApiClient() {
        return apiClient;
    }

    @NonNull @Override public SessionQueue getSessionQueue() {
        return sessionQueue;
    }

    @NonNull @Override public User getUser() {
        return user;
    }

    public static final class UserComponentBuilder implements Builder {
        private User user;
        private AppComponent appComponent;
        private APIClient client;
        private SessionQueue sessionQueue;

        private UserComponentBuilder() {
            //no-op
        }

        @Override public UserComponent.Builder appComponent(@NonNull AppComponent component) {
            appComponent = component;
            return this;
        }

        @Override public UserComponent.Builder bindUser(@NonNull User user) {
            this.user = user;
            return this;
        }

        @Override public UserComponent build() {
            // The app component is checked first, so missing both parts gives
            // IllegalStateException.
            if (appComponent == null) {
                throw new IllegalStateException("Must call BelnovelMobile.getInstance().initialize() before this");
            }

            if (user == null) {
                throw new IllegalArgumentException("User must not be null");
            }

            APIClient apiClient = client;

            // An injected client wins; otherwise a per-user ApiController is created.
            if (apiClient == null) {
                apiClient = new ApiController(appComponent.getV1ApiService(), user);
            }

            SessionQueue finalQueue = sessionQueue;

            // An injected queue wins; otherwise WorkManager is set up and a new queue is built.
            if (finalQueue == null) {
                finalQueue = UserModule.createSessionQueue(appComponent.getAppContext(),
                        appComponent.getAppStorage(),
                        appComponent.getTaskExecutor(),
                        appComponent.getMainExecutor());
            }

            return new UserModule(user, finalQueue, apiClient);
        }

        @Override public UserComponent.Builder withApiClient(@NonNull APIClient apiClient) {
            this.client = apiClient;
            return this;
        }

        @Override public UserComponent.Builder withQueue(@NonNull SessionQueue sessionQueue) {
            this.sessionQueue = sessionQueue;
            return this;
        }
    }
}
