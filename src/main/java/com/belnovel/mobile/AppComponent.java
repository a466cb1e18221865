/*
 * Lists the services the SDK shares app-wide: context, persistent storage, HTTP client, executors,
 * API services and the current user's component. getUserComponent may return null, which Session
 * treats as no logged-in user; loginUser and logoutUser are how that user changes.
 */
package com.belnovel.mobile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

/**
 * The SDK's shared services, made by AppModule.
 */
interface AppComponent {
    @NonNull SessionStorageImpl getAppStorage();

    @NonNull Context getAppContext();

    @NonNull OkHttpClient getHttpClient();

    @NonNull Executor getMainExecutor();

    @NonNull ExecutorService getTaskExecutor();

    @Nullable UserComponent getUserComponent();

    @NonNull UserComponent.Builder getUserComponentBuilder();

    @NonNull V1ApiService getV1ApiService();

    @NonNull ValidateCredentialsService getValidationService();

    void loginUser(@NonNull User user);

    void logoutUser();
}
