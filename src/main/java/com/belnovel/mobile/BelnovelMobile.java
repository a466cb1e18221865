package com.belnovel.mobile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Entry point of the SDK. initialize must run once (BelnovelIntializer does it at app start)
 * before sessions, workers or peripherals are used.
 */
public final class BelnovelMobile {

    private static final BelnovelMobile INSTANCE = new BelnovelMobile();

    private AppModule appComponent;

    private BelnovelMobile() {
    }

    @NonNull
    public static BelnovelMobile getInstance() {
        return INSTANCE;
    }

    /**
     * The application context given to initialize.
     *
     * @throws IllegalStateException before initialize
     */
    @NonNull
    public static Context getApplicationContext() {
        final AppModule component = INSTANCE.appComponent;
        if (component == null) {
            throw new IllegalStateException("Must call BelnovelMobile.getInstance().initialize() before this");
        }
        return component.getAppContext();
    }

    /**
     * Initializes the SDK with the default configuration. Later calls do nothing.
     */
    public synchronized void initialize(@NonNull final Context context) {
        if (appComponent == null) {
            initialize(context, new Configuration.Builder(context.getApplicationContext()).build());
        }
    }

    /**
     * Initializes the SDK with the given configuration. Later calls do nothing.
     */
    public synchronized void initialize(@NonNull final Context context, @NonNull final Configuration configuration) {
        if (appComponent == null) {
            final AppModule module = new AppModule(context);
            module.initialize(configuration);
            appComponent = module;
        }
    }

    @Nullable
    AppComponent getAppComponent() {
        return appComponent;
    }
}
