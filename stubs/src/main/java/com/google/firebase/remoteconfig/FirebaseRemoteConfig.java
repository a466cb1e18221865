// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry here
// serves. Own code written from the app's call sites. Defaults and fetched values are kept in
// memory. The "server" side is the template a test or try publishes with publish(values): a fetch
// reads it (honouring the minimum fetch interval), activation makes it the active config, and
// update listeners hear of each publish.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, String> publishedTemplate = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long lastFetchMillis;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final List<ConfigUpdateListener> updateListeners = new CopyOnWriteArrayList<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces the server-side template and tells update listeners which keys changed. */
    public static void publish(Map<String, String> values) {
        Set<String> changed = new HashSet<>();
        synchronized (publishedTemplate) {
            Set<String> keys = new HashSet<>(publishedTemplate.keySet());
            keys.addAll(values.keySet());
            for (String key : keys) {
                String old = publishedTemplate.get(key);
                String now = values.get(key);
                if (old == null ? now != null : !old.equals(now)) changed.add(key);
            }
            publishedTemplate.clear();
            publishedTemplate.putAll(values);
        }
        if (changed.isEmpty()) return;
        ConfigUpdate update = new ConfigUpdate(changed);
        for (ConfigUpdateListener listener : INSTANCE.updateListeners) {
            listener.onUpdate(update);
        }
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /**
     * Fetches the published template unless the last fetch is younger than the minimum fetch
     * interval, then activates it. The result is true when the active config changed.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        long now = System.currentTimeMillis();
        long interval = settings.getMinimumFetchIntervalInSeconds() * 1000;
        if (fetched == null || now - lastFetchMillis >= interval) {
            synchronized (publishedTemplate) {
                fetched = new HashMap<>(publishedTemplate);
            }
            lastFetchMillis = now;
        }
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    /** The active value, else the default, else an empty static value. */
    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return new Value(value == null ? "" : value);
    }

    /** Every key with an active or default value. */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Set<String> keys = new HashSet<>(defaults.keySet());
        keys.addAll(active.keySet());
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : keys) {
            all.put(key, getValue(key));
        }
        return all;
    }

    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        updateListeners.add(listener);
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;

        Value(String value) {
            this.value = value;
        }

        @Override
        public String asString() {
            return value;
        }
    }
}
