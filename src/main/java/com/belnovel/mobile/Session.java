package com.belnovel.mobile;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnovel.mobile.record.Record;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The user session of the SDK: who records are uploaded for, and the record queue.
 */
public abstract class Session {

    /**
     * Told when a session starts or stops.
     */
    public interface SessionConnectionListener {
        void onSessionStarted(User user);

        void onSessionStopped(User user, List<Record> unsentRecords);
    }

    /**
     * Told of each record the record API accepted or refused.
     */
    public interface SessionListener {
        void didSubmitRecord(Record record);

        void didFailToSubmitRecord(Record record, Error error);
    }

    private static Session instance;

    protected final AppComponent appComponent;
    protected final Set<SessionConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    protected WeakReference<SessionListener> sessionListener = new WeakReference<>(null);
    private volatile boolean callbacksSilenced;

    protected Session(@NonNull final AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The session of the initialized SDK.
     *
     * @throws IllegalStateException when BelnovelMobile has not been initialized
     */
    @NonNull
    public static synchronized Session getInstance() {
        if (instance == null) {
            final AppComponent component = BelnovelMobile.getInstance().getAppComponent();
            if (component == null) {
                throw new IllegalStateException("Must call BelnovelMobile.getInstance().initialize() before this");
            }
            instance = new SessionImpl(component);
        }
        return instance;
    }

    /**
     * True when the SDK is initialized and a user session is running.
     */
    public static boolean isValid() {
        return BelnovelMobile.getInstance().getAppComponent() != null && getInstance().getUser() != null;
    }

    @Nullable
    public User getUser() {
        final UserComponent userComponent = appComponent.getUserComponent();
        return userComponent == null ? null : userComponent.getUser();
    }

    public abstract void startSessionWithUser(@NonNull User user);

    public abstract void endSession();

    public abstract void submitRecord(@NonNull Record record);

    public abstract void submitRecord(@NonNull Record record, @Nullable Bitmap image);

    public abstract void submitRecords(@NonNull Collection<Record> records);

    @NonNull
    public abstract List<Record> getQueuedRecords();

    public void addSessionConnectionListener(@NonNull final SessionConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeSessionConnectionListener(@NonNull final SessionConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Held weakly: the caller keeps its own reference.
     */
    public void setSessionListener(@Nullable final SessionListener listener) {
        sessionListener = new WeakReference<>(listener);
    }

    public void setCallbacksSilenced(final boolean silenced) {
        callbacksSilenced = silenced;
    }

    protected boolean callbacksAreSilenced() {
        return callbacksSilenced;
    }

    /**
     * Values the SDK keeps per Bluetooth peripheral (characteristic values and settings), kept
     * across app starts.
     */
    @NonNull
    public ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> getDataForBluetoothPeripheralID(final Integer bluetoothPeripheralID) {
        return appComponent.getAppStorage().getDataForBluetoothPeripheralID(bluetoothPeripheralID);
    }

    public void setDataForBluetoothPeripheral(final Integer bluetoothPeripheralID,
                                              final ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> dataMap) {
        appComponent.getAppStorage().setDataForBluetoothPeripheral(bluetoothPeripheralID, dataMap);
        appComponent.getAppStorage().save();
    }

    /**
     * The organization, user id and token go into the record API's URLs, so each must be present
     * and need no escaping.
     */
    protected boolean hasValidURLCredentials(@Nullable final User user) {
        return user != null
            && isUrlSafe(user.getOrganizationID())
            && isUrlSafe(user.getBelnovelUserID())
            && isUrlSafe(user.getAccessToken());
    }

    private static boolean isUrlSafe(@Nullable final String value) {
        try {
            return value != null && !value.isEmpty() && value.equals(URLEncoder.encode(value, StandardCharsets.UTF_8.name()));
        } catch (java.io.UnsupportedEncodingException e) {
            return false;
        }
    }
}
