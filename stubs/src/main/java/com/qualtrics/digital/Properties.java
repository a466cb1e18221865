// Stand-in for the Qualtrics Digital SDK (com.qualtrics.digital), which no registry here serves.
// Own code written from the app's call sites: custom properties kept in memory.
package com.qualtrics.digital;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Properties {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void setString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public String getString(String key) {
        return values.get(key);
    }
}
