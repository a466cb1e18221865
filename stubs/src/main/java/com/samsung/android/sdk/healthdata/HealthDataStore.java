// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), which no registry
// here serves (Samsung ships it as a jar). Own code written from the app's call sites. The store
// keeps the records a test or try inserts, per data type, in memory, and tells the observers of
// that type.
package com.samsung.android.sdk.healthdata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HealthDataStore {
    public static final String CREATE_TIME = "create_time";
    public static final String UPDATE_TIME = "update_time";

    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    final List<Map.Entry<String, HealthDataObserver>> observers = new CopyOnWriteArrayList<>();

    /**
     * Adds one record of the data type, stamped with the current time as its create and update
     * time unless it carries them, and notifies that type's observers.
     */
    public void insert(String dataType, Map<String, Object> values) {
        Map<String, Object> record = new HashMap<>(values);
        long now = System.currentTimeMillis();
        if (!record.containsKey(CREATE_TIME)) record.put(CREATE_TIME, now);
        if (!record.containsKey(UPDATE_TIME)) record.put(UPDATE_TIME, record.get(CREATE_TIME));
        synchronized (records) {
            List<Map<String, Object>> list = records.get(dataType);
            if (list == null) {
                list = new ArrayList<>();
                records.put(dataType, list);
            }
            list.add(record);
        }
        for (Map.Entry<String, HealthDataObserver> entry : observers) {
            if (entry.getKey().equals(dataType)) entry.getValue().dispatch(dataType);
        }
    }

    List<Map<String, Object>> records(String dataType) {
        synchronized (records) {
            List<Map<String, Object>> list = records.get(dataType);
            return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(list);
        }
    }
}
