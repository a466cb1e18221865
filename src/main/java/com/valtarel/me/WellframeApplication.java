package com.valtarel.me;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.FirebaseApp;
import com.valtarel.me.biometric.device.ble.PassiveBleManager;
import com.valtarel.me.logger.PendoController;
import com.valtarel.me.preference.PreferencesKeysKt;
import com.valtarel.me.settings.ConsentClientSideProcessing;
import com.valtarel.me.util.SystemJobsManager;
import com.valtarel.me.util.WellframeEnvironment;
import com.valtarel.me.util.di.KoinApplicationInitKt;
import com.valtarel.me.util.zendesk.ZendeskRemote;

import org.koin.java.KoinJavaComponent;

import com.valtarel.me.logger.LoggerEventsRepository;
import com.valtarel.me.storage.EncryptUtil;
import com.valtarel.me.util.EncryptionUtilKt;
import timber.log.Timber;

import static org.koin.core.qualifier.QualifierKt.named;

/**
 * The application: holds the process-wide instance, starts Koin and the logging, analytics and
 * support SDKs, and follows the process lifecycle.
 */
public class WellframeApplication extends Application {

    public static WellframeApplication instance;

    public static WellframeApplication getInstance() {
        return instance;
    }

    /**
     * The instance and Koin come first, before the manifest's components are made: receivers such
     * as ProgramBroadcastReceiver resolve their Koin dependencies as soon as they are constructed.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set first: enums and stores read resources through the instance as soon as they load.
        instance = this;
        KoinApplicationInitKt.initKoin(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (BuildConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }

        FirebaseApp.initializeApp(this);
        loadStorageKeyset();
        // The analytics event cache takes writes only once initialized.
        LoggerEventsRepository.initializeTask();
        WellframeApplicationKt.initAnalyticsTexts(this);

        final SharedPreferences appPrefs =
                KoinJavaComponent.get(SharedPreferences.class, named("PER_APP_PREFERENCES"));
        // Client-side consent (logging, crash reporting) starts from the stored logging answer.
        ConsentClientSideProcessing.INSTANCE.initialize("yes".equals(appPrefs.getString(PreferencesKeysKt.PREF_USER_CONSENT_FOR_LOGGING, null)));

        ZendeskRemote.getInstance().setEnvironment(currentEnvironment(appPrefs).getZendeskEnvironment());
        PendoController.initPendo(this);

        final Lifecycle processLifecycle = ProcessLifecycleOwner.get().getLifecycle();
        processLifecycle.addObserver(KoinJavaComponent.<AppLifeCycleObserver>get(AppLifeCycleObserver.class));
        processLifecycle.addObserver(new AppSessionActivityObserver(appPrefs));
        // Background readings from paired Bluetooth devices, for whichever user signs in.
        KoinJavaComponent.<PassiveBleManager>get(PassiveBleManager.class).init();
        // The recurring background jobs (passive step tracking, FCM token, policies, log upload,
        // procedure subscriptions); each runs only while a user is signed in.
        KoinJavaComponent.<SystemJobsManager>get(SystemJobsManager.class).schedule(SystemJobsManager.JOB_FLAG_ALL, true);
    }

    /**
     * EncryptUtil's keyset, made on the first start and kept in encrypted preferences, so that
     * stored records written in one run still decrypt in the next.
     */
    private void loadStorageKeyset() {
        try {
            final SharedPreferences keysetPrefs = EncryptionUtilKt.getEncryptedSharedPreferences(this, "storage_keyset");
            final String keyset = keysetPrefs.getString("keyset", null);
            if (keyset == null) {
                keysetPrefs.edit().putString("keyset", EncryptUtil.createKeySetHandle()).apply();
            } else {
                EncryptUtil.setKeySetHandle(keyset);
            }
        } catch (Exception e) {
            Timber.e(e, "Unable to load the storage keyset");
        }
    }

    /**
     * The environment chosen in the environment dialog, else production.
     */
    private static WellframeEnvironment currentEnvironment(SharedPreferences appPrefs) {
        final String environment = appPrefs.getString("custom environment", null);
        if (environment == null || environment.isEmpty()) {
            return WellframeEnvironment.PRODUCTION;
        }
        return WellframeEnvironment.valueOf(environment);
    }
}
