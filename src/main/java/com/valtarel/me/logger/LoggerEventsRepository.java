/*
 * Wraps each cache-manager call in a Bolts Task on the shared logger executor, so callers never
 * touch the database on their own thread, and exceptions thrown inside become faulted tasks.
 * initializeTask must finish before most other cache tasks, which otherwise fail with
 * IllegalStateException. synchronizeTask is the upload path. It takes a batch, decrypts and parses
 * each record by stream name, and hands context events and mobile events, each with their source
 * records, to LoggerEventsUtil in separate submissions.
 */
package com.valtarel.me.logger;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import bolts.Capture;
import bolts.Task;

import com.valtarel.me.WellframeApplication;
import com.valtarel.me.database.LogStorageRecord;
import com.valtarel.me.logger.model.LoggerDataHospital;
import com.valtarel.me.logger.model.LoggerDataProgramUser;
import com.valtarel.me.logger.model.LoggerEvent;
import com.valtarel.me.logger.model.LoggerEventsBody;
import com.valtarel.me.logger.model.MobileEvent;
import com.valtarel.me.logger.model.MobileEventsBody;
import com.valtarel.me.logger.model.MobileEventsMetadata;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.preference.SharedPreferenceExtKt;
import com.valtarel.me.storage.EncryptUtil;
import com.valtarel.me.storage.EncryptionException;
import com.valtarel.me.user.ProgramUserRepository;
import com.valtarel.me.util.LoggingUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * The main API is Tasks enabling asynchronous interaction with the raw interface
 * to the log cache, i.e. the cache manager.
 */

public class LoggerEventsRepository {
    /**
     * Resolved once when the class loads, so Koin must already provide the named per-app
     * SharedPreferences before this class is first used.
     */
    private static SharedPreferences preferences = KoinJavaComponent.get(SharedPreferences.class,
            QualifierKt.named("PER_APP_PREFERENCES"));
    /**
     * A single shared submitter, used by every synchronizeTask call.
     */
    private static final LoggerEventsUtil eventsUtil = new LoggerEventsUtil();

    private LoggerEventsRepository() {
        // non-instantiable
    }

    /**
     * Empties the whole cache; the task fails if the manager is not yet initialized.
     */
    public static Task<Void> clearCacheTask() {
        return Task.call(() -> {
            getCacheManager().clear();

            // A Callable<Void> has to return null explicitly
            return null;
        }, LoggerEventsCacheManager.LOGGER_EXECUTOR);
    }

    @NonNull
    private static LoggerEventsCacheManager getCacheManager() {
        // Always passes the application instance, matching the context the singleton keeps from
        // its first call.
        return LoggerEventsCacheManager.getInstance(WellframeApplication.getInstance());
    }

    public static Task<LogStorageRecord> logToCacheTask(@NonNull final String id, @NonNull final String streamName, @NonNull final String recordData, final long ingressTime) {
        // write throws RecordSizeException for oversized data, which surfaces as a faulted task
        // rather than an uncaught throw.
        return Task.call(() -> getCacheManager().write(id, streamName, recordData, ingressTime), LoggerEventsCacheManager.LOGGER_EXECUTOR);
    }

    public static Task<Void> pruneCacheTask() {
        return Task.call(() -> {
            // Runs stale-record removal and at most one oldest-record eviction, as the cache
            // manager's prune does.
            getCacheManager().prune();
            return null;
        }, LoggerEventsCacheManager.LOGGER_EXECUTOR);
    }

    public static Task<Void> removeOldestRecordTask() {
        return Task.call(() -> {
            getCacheManager().removeOldestRecord();
            return null;
        }, LoggerEventsCacheManager.LOGGER_EXECUTOR);
    }

    public static Task<Void> incrementRetryCountTask(@NonNull final Collection<LogStorageRecord> batch) {
        // Convenience overload that adds one to the retry count of each record.
        return incrementRetryCountTask(batch, 1);
    }

    public static Task<Void> incrementRetryCountTask(@NonNull final Collection<LogStorageRecord> batch, final int incrementBy) {
        return Task.call(() -> {
            getCacheManager().incrementRetryCount(batch, incrementBy);
            return null;
        }, LoggerEventsCacheManager.LOGGER_EXECUTOR);
    }

    public static Task<Long> getDatabaseSizeTask() {
        return Task.call(() -> getCacheManager().getDatabaseSize(), LoggerEventsCacheManager.LOGGER_EXECUTOR);
    }

    /**
     * Reads the whole cache with no limit, unlike the batch path.
     */
    public static Task<Collection<LogStorageRecord>> getAllRecordsTask() {
        return Task.call(() -> getCacheManager().getAllRecords(), LoggerEventsCacheManager.LOGGER_EXECUTOR);
    }

    public static Task<Void> synchronizeTask() {
        // This task aggregates the result of compileBatch into the result of the returned task
        final Capture<Collection<LogStorageRecord>> recordsToDelete = new Capture<>();

        // Capture the current batch, and then submit it when finished
        return Task.call(() -> {
            // The batch is stored in the Capture so the continuation below, which runs after this
            // task, can read it.
            recordsToDelete.set(getCacheManager().compileBatch());
            return null;
        }, LoggerEventsCacheManager.LOGGER_EXECUTOR).onSuccess(task -> {
            List<LoggerEvent> contextEvents = new LinkedList<>();
            List<MobileEvent> mobileEvents = new LinkedList<>();

            // Source records are kept per stream so each submission receives the records behind
            // its own events.
            Collection<LogStorageRecord> contextRecords = new ArrayList<>();
            Collection<LogStorageRecord> mobileEventRecords = new ArrayList<>();

            // De-serialize each LoggerEvent we must submit
            for (LogStorageRecord record : recordsToDelete.get()) {
                // Production and staging streams are handled alike; records on any other stream
                // are neither submitted nor passed along.
                if (record.getStreamName().equals("production-mobile_event") || record.getStreamName().equals("staging-mobile_event")) {
                    mobileEventRecords.add(record);
                    // If decryption throws, the record still stays in mobileEventRecords but adds
                    // no event, so the two lists can differ in length.
                    try {
                        String data = EncryptUtil.decryptToStringBase64(record.getData());
                        MobileEvent mobileEvent = LoggerConvenience.GSON.fromJson(data, MobileEvent.class);
                        mobileEvents.add(mobileEvent);
                    } catch (EncryptionException | IllegalArgumentException e) {
                        LoggingUtil.log(Log.ERROR, "Exception occurred in LoggerEventsRepository:synchronizeTask\n" + e.getMessage());
                        // Problem with our custom decryption.
                    }
                } else if (record.getStreamName().equals("production-context")  ||
                        record.getStreamName().equals("staging-context")) {
                    contextRecords.add(record);
                    try {
                        String data = EncryptUtil.decryptToStringBase64(record.getData());
                        LoggerEvent userEvent = LoggerConvenience.GSON.fromJson(data, LoggerEvent.class);
                        contextEvents.add(userEvent);
                    } catch (EncryptionException | IllegalArgumentException e) {
                        // Unlike the mobile branch, a failed record is replaced by a locally built
                        // warning event, which keeps context events and records one to one.
                        Timber.e("LoggerEventsRepository synchronizeTask %s", e.getMessage());
                    // Problem with our custom decryption.
                        contextEvents.add(LoggerConvenience.constructUserEvent(LoggerConvenience.LOGGER_WARNING, "Legacy data", "w"));
                    }
                }
            }

            // Submit events to logger, also passing the corresponding batch of records
            if (contextEvents.size() > 0) {
                // submitContextEvents is only called when at least one context event exists, so an
                // empty list is never submitted.
                LoggerEventsBody eventsBody = new LoggerEventsBody(contextEvents);
                eventsUtil.submitContextEvents(eventsBody, contextRecords);
            }
            if (mobileEvents.size() > 0) {
                ProgramUserRepository programUserRepository = KoinJavaComponent.get(ProgramUserRepository.class);
                // Get the program user, either from a logged in user or pre-login user
                LoggerDataProgramUser loggerDataProgramUser = null;
                LoggerDataHospital loggerDataHospital = null;
                String verificationCode = null;

                // For the metadata, a logged-in user supplies id, hospital and verification code.
                // Otherwise a pre-login user with a verification code supplies that code and, if
                // known, the hospital id. Else all three stay null and only the device id
                // identifies the batch.
                ProgramUser programUser = programUserRepository.getProgramUser();
                ProgramUser preLoginProgramUser = programUserRepository.getPreLoginUser();

                if (programUser != null) {
                    loggerDataProgramUser = new LoggerDataProgramUser(programUser.getId());
                    loggerDataHospital = new LoggerDataHospital(programUser.getHospital().getId());
                    verificationCode = programUser.getVerificationCode();
                } else if (preLoginProgramUser.getVerificationCode() != null) {
                    if (preLoginProgramUser.getHospital() != null && preLoginProgramUser.getHospital().getId() != null) {
                        loggerDataHospital = new LoggerDataHospital(preLoginProgramUser.getHospital().getId());
                    }
                    verificationCode = preLoginProgramUser.getVerificationCode();
                }

                MobileEventsMetadata mobileEventsMetadata = new MobileEventsMetadata(loggerDataProgramUser, loggerDataHospital, verificationCode, SharedPreferenceExtKt.getDeviceId(preferences));
                MobileEventsBody mobileEventsBody = new MobileEventsBody(mobileEventsMetadata, mobileEvents);
                eventsUtil.submitMobileEvents(mobileEventsBody, mobileEventRecords);
            }

            return null;
        });
    }

    /**
     * Applies the default limits; running it twice fails the second task with
     * IllegalStateException from initialize.
     */
    public static Task<Void> initializeTask() {
        return Task.call(() -> {
            LoggerEventsCacheManager cacheManager = getCacheManager();
            cacheManager.initialize(LoggerEventsCacheManager.DEFAULT_MAX_CACHE_SIZE,
                    LoggerEventsCacheManager.DEFAULT_REQUEST_AGE_LIMIT,
                    LoggerEventsCacheManager.DEFAULT_BATCH_SIZE,
                    LoggerEventsCacheManager.DEFAULT_MAX_BATCH_DATA_SIZE,
                    LoggerEventsCacheManager.DEFAULT_MAX_RETRY_COUNT,
                    LoggerEventsCacheManager.DEFAULT_MAX_DATA_SIZE);
            return null;
        }, LoggerEventsCacheManager.LOGGER_EXECUTOR);
    }
}
