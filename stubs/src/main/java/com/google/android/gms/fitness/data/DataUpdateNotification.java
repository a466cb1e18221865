// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), which no registry
// here serves. Own code written from the app's call sites. Tells a registered listener that data of
// a type changed over a time span; it travels as extras of the listener's intent.
package com.google.android.gms.fitness.data;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

public final class DataUpdateNotification {
    public static final int OPERATION_INSERT = 1;

    private static final String PREFIX = "com.google.android.gms.fitness.update.";

    private final DataSource dataSource;
    private final long startMillis;
    private final long endMillis;
    private final int operationType;

    public DataUpdateNotification(DataSource dataSource, long startMillis, long endMillis, int operationType) {
        this.dataSource = dataSource;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.operationType = operationType;
    }

    /** The notification an intent carries, or null when it carries none. */
    public static DataUpdateNotification getDataUpdateNotification(Intent intent) {
        if (intent == null || !intent.hasExtra(PREFIX + "type")) return null;
        DataType dataType = DataType.forName(intent.getStringExtra(PREFIX + "type"));
        if (dataType == null) return null;
        DataSource source = new DataSource.Builder()
                .setDataType(dataType)
                .setType(intent.getIntExtra(PREFIX + "source_type", DataSource.TYPE_RAW))
                .setAppPackageName(intent.getStringExtra(PREFIX + "package"))
                .setStreamName(intent.getStringExtra(PREFIX + "stream"))
                .build();
        return new DataUpdateNotification(source, intent.getLongExtra(PREFIX + "start", 0),
                intent.getLongExtra(PREFIX + "end", 0), intent.getIntExtra(PREFIX + "operation", 0));
    }

    /** Writes this notification into the intent's extras. */
    public Intent putInto(Intent intent) {
        return intent.putExtra(PREFIX + "type", dataSource.getDataType().getName())
                .putExtra(PREFIX + "source_type", dataSource.getType())
                .putExtra(PREFIX + "package", dataSource.getAppPackageName())
                .putExtra(PREFIX + "stream", dataSource.getStreamName())
                .putExtra(PREFIX + "start", startMillis)
                .putExtra(PREFIX + "end", endMillis)
                .putExtra(PREFIX + "operation", operationType);
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public long getUpdateStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getUpdateEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public int getOperationType() {
        return operationType;
    }
}
