// Stand-in for the Pendo analytics SDK (sdk.pendo.io), which no registry here serves. Own code
// written from the app's call sites: it records setup, sessions and tracked events in memory, where
// a test can read them, and sends nothing.
package sdk.pendo.io;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Pendo {
    private static String apiKey;
    private static String visitorId;
    private static String accountId;
    private static final Map<String, Object> visitorData = new LinkedHashMap<>();
    private static final Map<String, Object> accountData = new LinkedHashMap<>();
    private static final List<Map.Entry<String, Map<String, ?>>> trackedEvents = new ArrayList<>();

    private Pendo() {
    }

    public static class PendoOptions {
    }

    /** Keeps the key; a missing key fails the init phase, as there is nothing to report to. */
    public static synchronized void setup(Application application, String key, PendoOptions options,
                                          PendoPhasesCallbackInterface callback) {
        apiKey = key;
        if (callback == null) return;
        if (key == null || key.isEmpty()) {
            callback.onInitFailed();
        } else {
            callback.onInitComplete();
        }
    }

    public static synchronized void startSession(String visitor, String account,
                                                 Map<String, ?> visitorValues, Map<String, ?> accountValues) {
        visitorId = visitor;
        accountId = account;
        visitorData.clear();
        accountData.clear();
        if (visitorValues != null) visitorData.putAll(visitorValues);
        if (accountValues != null) accountData.putAll(accountValues);
    }

    /** Events are kept only once setup has run. */
    public static synchronized void track(String event, Map<String, ?> properties) {
        if (apiKey == null) return;
        trackedEvents.add(new java.util.AbstractMap.SimpleImmutableEntry<String, Map<String, ?>>(event,
                properties == null ? Collections.<String, Object>emptyMap() : new LinkedHashMap<>(properties)));
    }

    public static synchronized String getVisitorId() {
        return visitorId;
    }

    public static synchronized String getAccountId() {
        return accountId;
    }

    public static synchronized Map<String, Object> getVisitorData() {
        return new LinkedHashMap<>(visitorData);
    }

    public static synchronized List<Map.Entry<String, Map<String, ?>>> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
