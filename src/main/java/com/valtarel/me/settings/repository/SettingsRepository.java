package com.valtarel.me.settings.repository;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import bolts.Task;

import com.valtarel.me.model.Settings;
import com.valtarel.me.policies.model.Policies;
import com.valtarel.me.settings.datasource.SettingsLocalDataStore;
import com.valtarel.me.settings.datasource.SettingsRemoteDataStore;
import com.valtarel.me.util.LoggingUtil;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import timber.log.Timber;

/**
 * SettingsRepository is the central repository for managing and retrieving
 * {@link com.valtarel.me.model.Settings} model class.
 */
public class SettingsRepository {

    @NonNull
    private static final Executor SETTINGS_REPO_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Loads the stored settings off the main thread. The result is mostRecent only when local
     * settings exist and mostRecent still needs the EULA or privacy policy signed; otherwise it is
     * null.
     */
    public static Task<Policies> doPoliciesNeedUpdatingTask(final Policies mostRecent) {

        Task<Settings> taskFetchLocal = Task.call(SettingsLocalDataStore::get, SETTINGS_REPO_EXECUTOR);

        return taskFetchLocal
                .onSuccess(task -> {
                    Settings local = task.getResult();
                    // Local settings are only checked for null. Nothing stored, or no policies
                    // passed, resolves to null.
                    if (local == null || mostRecent == null) {
                        return false;
                    }
                    return mostRecent.eulaRequiresSigning() || mostRecent.privacyRequiresSigning();
                }).onSuccess(task -> {
                    boolean needsUpdate = task.getResult();
                    if (needsUpdate) {
                        return mostRecent;
                    }
                    return null;
                });
    }

    /**
     * Saves locally before sending remotely. Any exception is logged and null is returned,
     * including a null from getSettings failing on the setter.
     */
    public static Settings patchTrackingStateTask(SettingsRepository settingsRepository, final boolean enabled) {
        try {
            Settings localSettings = settingsRepository.getSettings();
            localSettings.setPassiveTrackingEnabled(enabled);
            settingsRepository.saveSettings(localSettings);

            // The remote patch carries only the tracking flag, not the full local copy.
            Settings settingsPatch = new Settings();
            settingsPatch.setPassiveTrackingEnabled(enabled);

            // The upload is not awaited. The patch object comes back whatever the server does.
            return synchronizeToRemote(settingsPatch);
        } catch (Exception exception) {
            LoggingUtil.log(Log.ERROR, "Exception occurred in patchTrackingStateTask\n" + exception.getMessage());
            return null;
        }

    }

    @Nullable
    private static Settings synchronizeToRemote(@Nullable Settings settings) {
        if (settings != null) {
            SettingsRemoteDataStore.patchFuture(settings);
        }
        return settings;
    }

    /**
     * Fetches user settings from the server, stores and returns them.
     *
     * @return the fetched {@link Settings} object.
     */
    @WorkerThread
    public Settings fetchSettings() {
        // Stays null when fetching fails. Settings are saved only after get() returns a value.
        Settings settings = null;
        try {
            Future<Settings> futureSettings = SettingsRemoteDataStore.getSettingsFuture();
            settings = futureSettings.get();
            saveSettings(settings);
        } catch (ExecutionException e) {
            Timber.e("ExecutionException " + e.getLocalizedMessage());
        } catch (IOException e) {
            Timber.e("IOException " + e.getLocalizedMessage());
        } catch (InterruptedException e) {
            Timber.e("InterruptedException " + e.getLocalizedMessage());
        }
        return settings;
    }

    /**
     * Returns stored settings. Could be null if nothing has been stored.
     *
     * @return saved {@link Settings} object. null if not stored.
     */
    @Nullable
    @WorkerThread
    public Settings getSettings() {
        return SettingsLocalDataStore.get();
    }

    /**
     * Patches settings given in the parameter to the server.
     * Doesn't store things locally.
     *
     * @param settings {@link Settings} object to be uploaded.
     */
    @WorkerThread
    public void patchSettings(@NonNull Settings settings) {
        SettingsRemoteDataStore.patchFuture(settings);
    }

    /**
     * Stores settings locally.
     *
     * @param settings {@link Settings} object to be saved.
     */
    @WorkerThread
    public void saveSettings(@NonNull Settings settings) {
        SettingsLocalDataStore.put(settings);
    }
}
