// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), which no registry
// here serves. Own code written from the app's call sites. What a history read asks for: raw data
// of some types and/or aggregates of types or sources, bucketed by time, over a time range.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    private final List<DataType> readTypes;
    private final List<DataType> aggregateTypes;
    private final List<DataSource> aggregateSources;
    private final long startMillis;
    private final long endMillis;
    private final long bucketMillis;

    private DataReadRequest(Builder builder) {
        readTypes = Collections.unmodifiableList(new ArrayList<>(builder.readTypes));
        aggregateTypes = Collections.unmodifiableList(new ArrayList<>(builder.aggregateTypes));
        aggregateSources = Collections.unmodifiableList(new ArrayList<>(builder.aggregateSources));
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        bucketMillis = builder.bucketMillis;
    }

    public List<DataType> getDataTypes() {
        return readTypes;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregateTypes;
    }

    public List<DataSource> getAggregatedDataSources() {
        return aggregateSources;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    /** The bucket length in milliseconds, 0 when the read is not bucketed. */
    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private final List<DataType> readTypes = new ArrayList<>();
        private final List<DataType> aggregateTypes = new ArrayList<>();
        private final List<DataSource> aggregateSources = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMillis;

        public Builder read(DataType dataType) {
            readTypes.add(dataType);
            return this;
        }

        public Builder aggregate(DataType dataType) {
            if (dataType.getAggregateType() == null) {
                throw new IllegalArgumentException(dataType + " cannot be aggregated");
            }
            aggregateTypes.add(dataType);
            return this;
        }

        public Builder aggregate(DataSource dataSource) {
            if (dataSource.getDataType().getAggregateType() == null) {
                throw new IllegalArgumentException(dataSource.getDataType() + " cannot be aggregated");
            }
            aggregateSources.add(dataSource);
            return this;
        }

        /**
         * Time buckets are the only bucketing this stub offers, where the library's builder can
         * also bucket by session, activity type or activity segment, so the aggregation check in
         * build only asks whether this was called.
         */
        public Builder bucketByTime(int duration, TimeUnit unit) {
            if (duration <= 0) throw new IllegalArgumentException("Bucket duration must be positive");
            bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        /** Reads here always cover all stored data, so there is nothing more to enable. */
        public Builder enableServerQueries() {
            return this;
        }

        public DataReadRequest build() {
            if (startMillis < 0 || endMillis <= startMillis) {
                throw new IllegalStateException("Invalid time range " + startMillis + ".." + endMillis);
            }
            if (readTypes.isEmpty() && aggregateTypes.isEmpty() && aggregateSources.isEmpty()) {
                throw new IllegalStateException("Nothing to read");
            }
            if ((!aggregateTypes.isEmpty() || !aggregateSources.isEmpty()) && bucketMillis == 0) {
                throw new IllegalStateException("Aggregation needs a bucketing strategy");
            }
            return new DataReadRequest(this);
        }
    }
}
