// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), which no registry
// here serves. Own code written from the app's call sites. A kind of fitness data, with its fields,
// the type its aggregation yields and the OAuth scope that reads it. Summing deltas (steps,
// distance, calories, move minutes) yields the same type, so AGGREGATE_STEP_COUNT_DELTA is
// TYPE_STEP_COUNT_DELTA: the app compares the two.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DataType {
    private static final String SCOPE = "https://www.googleapis.com/auth/fitness.";

    public static final DataType AGGREGATE_HEART_RATE_SUMMARY = new DataType("com.google.heart_rate.summary",
            "heart_rate", false, null, Field.FIELD_AVERAGE, Field.FIELD_MAX, Field.FIELD_MIN);

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta",
            "activity", true, null, Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta",
            "location", true, null, Field.FIELD_DISTANCE);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended",
            "activity", true, null, Field.FIELD_CALORIES);
    public static final DataType TYPE_MOVE_MINUTES = new DataType("com.google.active_minutes",
            "activity", true, null, Field.FIELD_DURATION);
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm",
            "heart_rate", false, AGGREGATE_HEART_RATE_SUMMARY, Field.FIELD_BPM);
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight",
            "body", false, null, Field.FIELD_WEIGHT);
    public static final DataType TYPE_NUTRITION = new DataType("com.google.nutrition",
            "nutrition", false, null, Field.FIELD_NUTRIENTS, Field.FIELD_MEAL_TYPE);

    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    public static final DataType AGGREGATE_DISTANCE_DELTA = TYPE_DISTANCE_DELTA;
    public static final DataType AGGREGATE_CALORIES_EXPENDED = TYPE_CALORIES_EXPENDED;
    public static final DataType AGGREGATE_MOVE_MINUTES = TYPE_MOVE_MINUTES;

    private static final List<DataType> ALL = Arrays.asList(AGGREGATE_HEART_RATE_SUMMARY, TYPE_STEP_COUNT_DELTA,
            TYPE_DISTANCE_DELTA, TYPE_CALORIES_EXPENDED, TYPE_MOVE_MINUTES, TYPE_HEART_RATE_BPM, TYPE_WEIGHT,
            TYPE_NUTRITION);

    private final String name;
    private final String scopeGroup;
    private final DataType aggregateType;
    private final List<Field> fields;

    private DataType(String name, String scopeGroup, boolean sumsToItself, DataType aggregateType, Field... fields) {
        this.name = name;
        this.scopeGroup = scopeGroup;
        this.aggregateType = sumsToItself ? this : aggregateType;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    /** The type that aggregating this one yields, or null when it is not aggregated. */
    public DataType getAggregateType() {
        return aggregateType;
    }

    /** The OAuth scope that reads (or with write, writes) this type. */
    public String scope(boolean write) {
        return SCOPE + scopeGroup + (write ? ".write" : ".read");
    }

    static DataType forName(String name) {
        for (DataType type : ALL) {
            if (type.name.equals(name)) return type;
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
