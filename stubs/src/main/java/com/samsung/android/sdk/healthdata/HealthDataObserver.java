// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), which no registry
// here serves (Samsung ships it as a jar). Own code written from the app's call sites. An observer
// is told, on its handler's thread, when records of the data type it watches change.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.util.AbstractMap;
import java.util.Map;

public abstract class HealthDataObserver {
    private final Handler handler;

    public HealthDataObserver(Handler handler) {
        this.handler = handler;
    }

    public abstract void onChange(String dataTypeName);

    void dispatch(String dataTypeName) {
        if (handler == null) {
            onChange(dataTypeName);
        } else {
            handler.post(() -> onChange(dataTypeName));
        }
    }

    public static void addObserver(HealthDataStore store, String dataTypeName, HealthDataObserver observer) {
        store.observers.add(new AbstractMap.SimpleImmutableEntry<>(dataTypeName, observer));
    }

    public static void removeObserver(HealthDataStore store, HealthDataObserver observer) {
        for (Map.Entry<String, HealthDataObserver> entry : store.observers) {
            if (entry.getValue() == observer) store.observers.remove(entry);
        }
    }
}
