/*
 * Keeps a size-bounded on-device cache of log records and hands storage to LogStorageManager. One
 * lazily created instance holds limits that initialize sets once; every storage method except
 * getDatabaseSize and removeOldestRecord throws IllegalStateException until then. Callers write
 * records, take bounded batches with compileBatch, then remove them or raise their retry counts.
 * They call prune to drop stale records and trim an oversized store.
 */
package com.valtarel.me.logger;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valtarel.me.database.LogStorageManager;
import com.valtarel.me.database.LogStorageRecord;
import com.valtarel.me.util.CollectionPruner;

import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Given a cache size, manages writes to a database.
 * Cleanup is performed by calling prune()
 */
public class LoggerEventsCacheManager {

    /**
     * A cached pool, so tasks submitted here may run at once on separate threads, and work is not
     * serialized across tasks.
     */
    public static final Executor LOGGER_EXECUTOR = Executors.newCachedThreadPool();

    public static final long DEFAULT_MAX_CACHE_SIZE = 5_000_000;
    /**
     * Zero turns the age limit off: prune then passes null instead of a cutoff time.
     */
    public static final long DEFAULT_REQUEST_AGE_LIMIT = 0;
    public static final int DEFAULT_BATCH_SIZE = 128;
    /**
     * 500 * 1024 = 512000, the soft cap on the summed API size of one batch.
     */
    public static final long DEFAULT_MAX_BATCH_DATA_SIZE = 500 * 1024;
    public static final int DEFAULT_MAX_RETRY_COUNT = 3;
    public static final long DEFAULT_MAX_DATA_SIZE = 256_000;

    private long maxDataSize;
    private long maxCacheSize;
    private long requestAgeLimit;
    private int batchSize;
    private long maxBatchDataSize;
    private int maxRetryCount;
    private boolean initialized;
    private static LoggerEventsCacheManager instance;

    @NonNull
    private final LogStorageManager storageManager;

    private LoggerEventsCacheManager(@NonNull Context applicationContext) {
        storageManager = LogStorageManager.getLogStorageManager(applicationContext);
    }

    /**
     * Guards the methods that read the limits, which hold no meaning before initialize sets them.
     */
    private void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException(getClass().getName() + "Must be initialized");
        }
    }

    @NonNull
    public static LoggerEventsCacheManager getInstance(@NonNull Context applicationContext) {
        // Lazy singleton: the context from the first call is kept, and later contexts are ignored.
        if (instance == null) {
            instance = new LoggerEventsCacheManager(applicationContext);
        }
        return instance;
    }

    /**
     * Immediately clears the cache
     */
    public void clear() {
        ensureInitialized();
        storageManager.clearRecords();
    }

    @NonNull
    public Collection<LogStorageRecord> compileBatch() {
        ensureInitialized();

        // Takes at most batchSize records, then drops those past the data-size cap through
        // BatchSizeKeeper; the pruned collection itself is returned.
        final Collection<LogStorageRecord> allRecords = storageManager.getLogStorageRecords(batchSize);
        CollectionPruner.prune(allRecords, new BatchSizeKeeper(maxBatchDataSize));
        return allRecords;
    }

    /**
     * Returns a Collection containing all records in the cache
     */
    @NonNull
    public Collection<LogStorageRecord> getAllRecords() {
        ensureInitialized();
        return storageManager.getLogStorageRecords(null);
    }

    public long getDatabaseSize() {
        return storageManager.getDatabaseSize();
    }

    public void incrementRetryCount(@NonNull final Collection<LogStorageRecord> elements, final int incrementBy) {
        ensureInitialized();
        storageManager.incrementRecordRetryCount(elements, incrementBy);
    }

    /**
     * One-shot setup, since a second call throws, so the limits cannot change for the life of the
     * instance.
     */
    public void initialize(final long maxCacheSize,
                           final long maxRequestAge,
                           final int batchSize,
                           final long batchDataSizeLimit,
                           final int maxRetryCount,
                           final long maxDataSize) {
        if (initialized) {
            throw new IllegalStateException(getClass().getName() + " Already initialized");
        }
        this.maxCacheSize = maxCacheSize;
        this.requestAgeLimit = maxRequestAge;
        this.batchSize = batchSize;
        this.maxBatchDataSize = batchDataSizeLimit;
        this.maxRetryCount = maxRetryCount;
        this.maxDataSize = maxDataSize;
        this.initialized = true;
    }

    /**
     * Removes persisted records that exceed any of the specified limits
     */
    public void prune() {
        ensureInitialized();
        // The cutoff is now minus the age limit, e.g. a limit of 60000 at time 1000000 gives
        // 940000.
        storageManager.pruneStale(maxRetryCount, requestAgeLimit == 0 ? null :
                (System.currentTimeMillis() - requestAgeLimit));

        final boolean cacheIsTooLarge = storageManager.getDatabaseSize() > maxCacheSize;
        // Only one oldest record is dropped per prune call, so an oversized cache may need several
        // calls to fall under maxCacheSize.
        if (cacheIsTooLarge) {
            removeOldestRecord();
        }
    }

    public void remove(@NonNull final Collection<LogStorageRecord> elements) {
        ensureInitialized();
        storageManager.deleteRecords(elements);
    }

    public void removeOldestRecord() {
        storageManager.removeOldest();
    }

    /**
     * Writes and returns a raw log message
     *
     * @throws LogStorageManager.RecordSizeException if the record is larger than maxDataSize
     */
    @NonNull
    public LogStorageRecord write(@NonNull String id,
                                  @NonNull String streamName,
                                  @NonNull final String recordData,
                                  final long ingressTime) throws LogStorageManager.RecordSizeException {
        ensureInitialized();

        // maxDataSize is enforced by the storage manager, which throws RecordSizeException for
        // oversized data.
        return storageManager.createRecord(id, streamName, recordData, ingressTime, maxDataSize);
    }

    /**
     * The keeper holds state, so each compileBatch makes a fresh one. A record is kept while the
     * size already kept is below the cap, so the record that crosses it still goes in. With a cap
     * of 512000 and records of 300000, the first two are kept (600000 in total) and the third is
     * dropped.
     */
    private class BatchSizeKeeper implements CollectionPruner.KeepIf<LogStorageRecord> {
        private final long maxBatchDataSize;
        private long accumulatedSize = 0;

        public BatchSizeKeeper(final long maxBatchDataSize) {
            this.maxBatchDataSize = maxBatchDataSize;
        }

        @Override
        public void onResult(LogStorageRecord element, boolean kept) {
            // If we kept it, add its size to the total
            if (kept) {
                accumulatedSize += element.getAPISize();
            }
        }

        @Override
        public boolean andKeepIf(LogStorageRecord element) {
            return accumulatedSize < maxBatchDataSize;
        }
    }
}
