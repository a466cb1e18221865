// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), which no registry
// here serves. Own code written from the app's call sites. The value of one field of a data point:
// a number, or for nutrients a map of nutrient name to amount. An unset value reads as 0.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Value {
    private final Number number;
    private final Map<String, Float> map;

    Value(Number number, Map<String, Float> map) {
        this.number = number;
        this.map = map == null ? null : Collections.unmodifiableMap(new HashMap<>(map));
    }

    public boolean isSet() {
        return number != null || map != null;
    }

    public int asInt() {
        return number == null ? 0 : number.intValue();
    }

    public float asFloat() {
        return number == null ? 0f : number.floatValue();
    }

    /** The amount under the key of a map value, or null when it has none. */
    public Float getKeyValue(String key) {
        return map == null ? null : map.get(key);
    }

    Map<String, Float> asMap() {
        return map;
    }

    @Override
    public String toString() {
        return map != null ? map.toString() : String.valueOf(number);
    }
}
