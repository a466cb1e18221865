// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), which no registry
// here serves. Own code written from the app's call sites. One reading from a source over a time
// span (start equal to end for an instant). A test or try builds points with the public constructor
// and setValue, and stores them with FitnessStore.insert.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private final long startMillis;
    private final long endMillis;
    private final Map<Field, Value> values = new HashMap<>();

    public DataPoint(DataSource dataSource, long startMillis, long endMillis) {
        this.dataSource = dataSource;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    /** Sets a field of the point's type: a Number, or a Map of nutrient amounts for nutrients. */
    @SuppressWarnings("unchecked")
    public DataPoint setValue(Field field, Object value) {
        if (!getDataType().getFields().contains(field)) {
            throw new IllegalArgumentException(field + " is not a field of " + getDataType());
        }
        values.put(field, value instanceof Map
                ? new Value(null, (Map<String, Float>) value)
                : new Value((Number) value, null));
        return this;
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        return value == null ? new Value(null, null) : value;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    /** The end of the point's span. */
    public long getTimestamp(TimeUnit unit) {
        return getEndTime(unit);
    }
}
