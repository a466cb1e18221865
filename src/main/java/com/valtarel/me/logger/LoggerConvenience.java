package com.valtarel.me.logger;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtarel.me.logger.model.LoggerDataHospital;
import com.valtarel.me.logger.model.LoggerDataProgramUser;
import com.valtarel.me.logger.model.LoggerEvent;
import com.valtarel.me.logger.model.MobileEvent;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.preference.SharedPreferenceExtKt;
import com.valtarel.me.user.ProgramUserRepository;
import com.valtarel.me.util.DeviceInformation;

import java.util.UUID;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public final class LoggerConvenience {
    /**
     * Field names become lower_case_with_underscores. Cached records are read back with this same
     * instance, so changing the policy breaks reading stored events.
     */
    public static Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    // LOGGER TYPES
    public static final String LOGGER_OFFBOARDING_EXPECTED_TO_BE_LOGGED_OUT = "PROGRAM_USER-EXPECTED_TO_BE_LOGGED_OUT";
    public static final String LOGGER_WARNING = "PROGRAM_USER-WARNING";
    private static final String skuName = "CareCompanion release";
    /**
     * Off by default. Until setEnabled(true), logEventLazy, logMobileEventLazy and synchronize
     * return a task that completes with null and stores nothing.
     */
    private static boolean enabled = false;

    /**
     * Log a user event using default fields with a default log level of "info"
     */
    @Deprecated
    @NonNull
    public static Task<Void> logEventLazy(@NonNull final String eventType) {
        return logEventLazy(eventType, null, null);
    }

    /**
     * Log a user event using default fields with a default log level of "info", wait for synchronization
     */
    @Deprecated
    @NonNull
    public static Task<Void> logEventStrict(@NonNull final String eventType) {
        return logEventStrict(eventType, null, null);
    }

    /**
     * Log a user event specifying an event info and using default fields with a default log level of "info"
     */
    @Deprecated
    @NonNull
    public static Task<Void> logEventLazy(@NonNull final String eventType, @Nullable final String eventInfo) {
        return logEventLazy(eventType, eventInfo, null);
    }

    /**
     * Log a user event specifying an event info and using default fields with a default log level of "info", wait for synchronization
     */
    @Deprecated
    @NonNull
    public static Task<Void> logEventStrict(@NonNull final String eventType, @Nullable final String eventInfo) {
        return logEventStrict(eventType, eventInfo, null);
    }

    /**
     * Log a user event specifying an event info, log level, and using default fields
     * Events are pruned if necessary
     */
    @Deprecated
    public static Task<Void> logEventLazy(@NonNull final String eventType, @Nullable final String eventInfo, @Nullable final String logLevel) {
        if (!enabled) {
            return Task.call(() -> null, LoggerEventsCacheManager.LOGGER_EXECUTOR);
        }
        // A null level falls back to "i", the info level.
        final String level = logLevel == null ? "i" : logLevel;

        // Builds and encrypts the event on the logger executor, stores it under a fresh UUID in
        // the context stream, then prunes. A failure in any step skips the later steps and faults
        // the returned task.
        return Task.call(() -> constructUserEvent(eventType, eventInfo, level).serialize(true), LoggerEventsCacheManager.LOGGER_EXECUTOR)
                .onSuccess((currentTask) -> {
                    LoggerEventsRepository.logToCacheTask(UUID.randomUUID().toString(), "production-context", currentTask.getResult(), System.currentTimeMillis());
                    return null;
                })
                .onSuccessTask((currentTask) -> LoggerEventsRepository.pruneCacheTask());
    }

    /**
     * Log a user event specifying an event info, log level, and using default fields, wait for synchronization
     * Events are pruned if necessary
     */
    @Deprecated
    @NonNull
    public static Task<Void> logEventStrict(@NonNull final String eventType, @Nullable String eventInfo, final String logLevel) {
        // Synchronization starts only after the store and prune steps succeeded.
        return logEventLazy(eventType, eventInfo, logLevel).onSuccessTask((currentTask) -> synchronize());
    }

    /**
     * Stamps device and app fields. User and hospital ids are set only when a program user exists,
     * otherwise they stay unset. Reads Koin dependencies on the calling thread.
     */
    public static LoggerEvent constructUserEvent(@NonNull String eventType, @Nullable String eventInfo, String logLevel) {
        LoggerEvent userEvent = new LoggerEvent(eventType, eventInfo, logLevel);
        userEvent.setHardwareModel(DeviceInformation.getHardwareModel());
        userEvent.setOsVersion(DeviceInformation.getOsVersion());
        userEvent.setAppVersion(DeviceInformation.getAppVersion());

        SharedPreferences preferences = KoinJavaComponent.get(SharedPreferences.class, QualifierKt.named("PER_APP_PREFERENCES"));
        ProgramUser programUser = ((ProgramUserRepository) KoinJavaComponent.get(ProgramUserRepository.class)).getProgramUser();
        if (programUser != null) {
            userEvent.setProgramUser(new LoggerDataProgramUser(programUser.getId()));
            userEvent.setHospital(new LoggerDataHospital(programUser.getHospital().getId()));
        }
        userEvent.setDeviceId(SharedPreferenceExtKt.getDeviceId(preferences));
        userEvent.setAppId("com.example.carecompanion");
        userEvent.setSku(skuName);

        return userEvent;
    }

    /**
     * Log a mobile analytics event
     * Returns a task that will call pruneCacheTask
     * Events are pruned if necessary
     */
    @NonNull
    public static Task<Void> logMobileEventLazy(@NonNull final MobileEvent mobileEvent) {
        if (!enabled) {
            return Task.call(() -> null, LoggerEventsCacheManager.LOGGER_EXECUTOR);
        }
        // Serialized on the calling thread, before the task is scheduled, so the event's state at
        // call time is what gets stored.
        final String mobileEventJson = mobileEvent.serialize(true);
        // Uses the mobile-event stream, which synchronizeTask submits separately from context
        // events.
        return Task.call(() -> LoggerEventsRepository.logToCacheTask(UUID.randomUUID().toString(), "production-mobile_event", mobileEventJson, System.currentTimeMillis()), LoggerEventsCacheManager.LOGGER_EXECUTOR).onSuccessTask(task -> LoggerEventsRepository.pruneCacheTask());
    }

    /**
     * Log a mobile analytics Event asynchronously but return a
     * Task that waits until that event is guaranteed to have been synchronized before completing
     * Events are pruned if necessary
     */
    @NonNull
    public static Task<Void> logMobileEventStrict(@NonNull final MobileEvent mobileEvent) {
        Timber.d("Strict log: " + mobileEvent.getEventType());
        return logMobileEventLazy(mobileEvent).onSuccessTask((currentTask) -> synchronize());
    }

    /**
     * Submits the current cache to Logger.
     */
    @NonNull
    public static Task<Void> synchronize() {
        if (!enabled) {
            return Task.call(() -> null, LoggerEventsCacheManager.LOGGER_EXECUTOR);
        }
        return LoggerEventsRepository.synchronizeTask();
    }

    /**
     * The flag is read at the start of each call, so a change affects only later calls.
     */
    public static void setEnabled(final boolean shouldEnable) {
        enabled = shouldEnable;
    }
}
