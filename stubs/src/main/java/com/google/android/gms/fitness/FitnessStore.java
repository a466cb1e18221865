// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), which no registry
// here serves. Own code written from the app's call sites. The in-memory fitness history that the
// clients read: a test or try puts data in with insert(DataPoint), which also notifies the
// listeners registered for that type; reads and aggregations are computed over what it holds.
package com.google.android.gms.fitness;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.DataUpdateNotification;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataUpdateListenerRegistrationRequest;
import com.google.android.gms.fitness.result.DataReadResponse;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Keeps every point, subscription and listener in static in-process lists, where Google Fit keeps
 * the history in Play services and the cloud. Everything here is lost when the process ends.
 * Nothing is keyed by account, so all callers share one history.
 */
public final class FitnessStore {
    private static final List<DataPoint> points = new ArrayList<>();
    private static final Set<DataType> subscriptions = new HashSet<>();
    private static final List<DataUpdateListenerRegistrationRequest> listeners = new ArrayList<>();
    private static Context context;

    private FitnessStore() {
    }

    /** Stores the point and sends each listener registered for its type an insert notification. */
    public static void insert(DataPoint point) {
        List<PendingIntent> targets = new ArrayList<>();
        Context appContext;
        synchronized (FitnessStore.class) {
            points.add(point);
            for (DataUpdateListenerRegistrationRequest listener : listeners) {
                if (listener.getDataType() == point.getDataType()) targets.add(listener.getIntent());
            }
            appContext = context;
        }
        Intent fillIn = new DataUpdateNotification(point.getDataSource(), point.getStartTime(TimeUnit.MILLISECONDS),
                point.getEndTime(TimeUnit.MILLISECONDS), DataUpdateNotification.OPERATION_INSERT).putInto(new Intent());
        for (PendingIntent target : targets) {
            try {
                target.send(appContext, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                unregister(target);
            }
        }
    }

    /** Empties the history, subscriptions and listeners. */
    public static synchronized void clear() {
        points.clear();
        subscriptions.clear();
        listeners.clear();
    }

    static synchronized void disconnect() {
        subscriptions.clear();
        listeners.clear();
    }

    public static synchronized boolean isSubscribed(DataType dataType) {
        return subscriptions.contains(dataType);
    }

    static synchronized void attach(Context appContext) {
        if (context == null) context = appContext.getApplicationContext();
    }

    static synchronized void subscribe(DataType dataType) {
        subscriptions.add(dataType);
    }

    static synchronized void unsubscribe(DataType dataType) {
        subscriptions.remove(dataType);
    }

    static synchronized void register(DataUpdateListenerRegistrationRequest request) {
        unregister(request.getIntent());
        listeners.add(request);
    }

    static synchronized void unregister(PendingIntent intent) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).getIntent().equals(intent)) listeners.remove(i);
        }
    }

    /** Raw points of each read type, one data set per source, and one bucket per time slice. */
    static synchronized DataReadResponse read(DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<DataSet> dataSets = new ArrayList<>();
        for (DataType type : request.getDataTypes()) {
            Map<DataSource, List<DataPoint>> bySource = new LinkedHashMap<>();
            for (DataPoint point : pointsOf(type, start, end)) {
                List<DataPoint> list = bySource.get(point.getDataSource());
                if (list == null) {
                    list = new ArrayList<>();
                    bySource.put(point.getDataSource(), list);
                }
                list.add(point);
            }
            for (Map.Entry<DataSource, List<DataPoint>> entry : bySource.entrySet()) {
                dataSets.add(new DataSet(entry.getKey(), entry.getValue()));
            }
        }
        List<Bucket> buckets = new ArrayList<>();
        long bucketLength = request.getBucketDuration(TimeUnit.MILLISECONDS);
        if (bucketLength > 0) {
            for (long from = start; from < end; from += bucketLength) {
                long to = Math.min(end, from + bucketLength);
                List<DataSet> aggregated = new ArrayList<>();
                for (DataType type : request.getAggregatedDataTypes()) {
                    aggregated.add(aggregate(mergedSource(type.getAggregateType()), type, from, to));
                }
                for (DataSource source : request.getAggregatedDataSources()) {
                    aggregated.add(aggregate(source, source.getDataType(), from, to));
                }
                buckets.add(new Bucket(from, to, aggregated));
            }
        }
        // Always reports success. No account or granted scope is checked, while Google Fit fails a
        // read whose account lacks the type's scope.
        return new DataReadResponse(Status.RESULT_SUCCESS, dataSets, buckets);
    }

    /** Today's total of the type, from local midnight until now. */
    static synchronized DataSet dailyTotal(DataType type) {
        long now = System.currentTimeMillis();
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
                .toInstant().toEpochMilli();
        return aggregate(mergedSource(type.getAggregateType()), type, midnight, now + 1);
    }

    /**
     * One point summarising the type's points that start within [from, to), labelled with the
     * given source; no point when there are none. Deltas are summed; heart rate gives average,
     * max and min.
     */
    private static DataSet aggregate(DataSource source, DataType type, long from, long to) {
        List<DataPoint> matching = new ArrayList<>();
        for (DataPoint point : points) {
            long pointStart = point.getStartTime(TimeUnit.MILLISECONDS);
            if (point.getDataType() == type && pointStart >= from && pointStart < to) matching.add(point);
        }
        DataType aggregateType = type.getAggregateType();
        DataSource output = source.getDataType() == aggregateType ? source
                : new DataSource.Builder().setDataType(aggregateType).setType(DataSource.TYPE_DERIVED)
                        .setAppPackageName(source.getAppPackageName()).setStreamName(source.getStreamName()).build();
        List<DataPoint> result = new ArrayList<>();
        if (!matching.isEmpty()) {
            DataPoint summary = new DataPoint(output, from, to);
            if (aggregateType == DataType.AGGREGATE_HEART_RATE_SUMMARY) {
                float sum = 0;
                float max = -Float.MAX_VALUE;
                float min = Float.MAX_VALUE;
                for (DataPoint point : matching) {
                    float bpm = point.getValue(Field.FIELD_BPM).asFloat();
                    sum += bpm;
                    max = Math.max(max, bpm);
                    min = Math.min(min, bpm);
                }
                summary.setValue(Field.FIELD_AVERAGE, sum / matching.size())
                        .setValue(Field.FIELD_MAX, max)
                        .setValue(Field.FIELD_MIN, min);
            } else {
                Field field = type.getFields().get(0);
                double total = 0;
                for (DataPoint point : matching) {
                    total += point.getValue(field).asFloat();
                }
                summary.setValue(field, field.getFormat() == Field.FORMAT_INT
                        ? (Number) Math.round(total) : (Number) (float) total);
            }
            result.add(summary);
        }
        return new DataSet(output, result);
    }

    private static DataSource mergedSource(DataType aggregateType) {
        return new DataSource.Builder().setDataType(aggregateType).setType(DataSource.TYPE_DERIVED)
                .setAppPackageName("com.google.android.gms").setStreamName("merged").build();
    }

    private static List<DataPoint> pointsOf(DataType type, long start, long end) {
        List<DataPoint> result = new ArrayList<>();
        for (DataPoint point : points) {
            long pointStart = point.getStartTime(TimeUnit.MILLISECONDS);
            long pointEnd = point.getEndTime(TimeUnit.MILLISECONDS);
            // An instant (a weight, a meal) at the range's end is in it; a span must start before the end.
            if (point.getDataType() == type && pointEnd >= start
                    && (pointStart < end || (pointStart == pointEnd && pointStart == end))) {
                result.add(point);
            }
        }
        return result;
    }

}
