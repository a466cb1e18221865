// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), which no registry
// here serves (Samsung ships it as a jar). Own code written from the app's call sites. The resolver
// reads the store's records of a data type that match a filter.
package com.samsung.android.sdk.healthdata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HealthDataResolver {
    private final HealthDataStore store;

    public HealthDataResolver(HealthDataStore store) {
        this.store = store;
    }

    /** The records of the type that the filter accepts (all of them when it is null). */
    public List<Map<String, Object>> read(String dataType, Filter filter) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : store.records(dataType)) {
            if (filter == null || filter.accepts(record)) result.add(record);
        }
        return result;
    }

    public abstract static class Filter {
        abstract boolean accepts(Map<String, Object> record);

        /** Records whose numeric property is at least the value. */
        public static Filter greaterThanEquals(final String property, final Long value) {
            return new Filter() {
                @Override
                boolean accepts(Map<String, Object> record) {
                    Object field = record.get(property);
                    return field instanceof Number && ((Number) field).longValue() >= value;
                }
            };
        }

        /** Records that any of the filters accepts. */
        public static Filter or(final Filter... filters) {
            return new Filter() {
                @Override
                boolean accepts(Map<String, Object> record) {
                    for (Filter filter : filters) {
                        if (filter.accepts(record)) return true;
                    }
                    return false;
                }
            };
        }
    }
}
