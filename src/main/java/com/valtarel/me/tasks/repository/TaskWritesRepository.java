/*
 * Queues task writes, uploads them in batches and keeps recent results, so readers see local
 * changes before the server reflects them. New writes go into a ping-pong buffer. The first
 * request loads persisted writes. Each flush then swaps the buffer, marks the batch in flight and
 * patches it. Afterwards, retries are requeued, successes are kept for today and the retry list is
 * persisted. remoteSyncState guards the one-time load and localSyncState allows one upload at a
 * time, and the end of each step calls back into this state machine.
 */
package com.valtarel.me.tasks.repository;

import androidx.annotation.NonNull;

import bolts.Continuation;
import bolts.Task;

import com.valtarel.me.common.TaskWritePersistenceResult;
import com.valtarel.me.common.buffer.BufferList;
import com.valtarel.me.common.buffer.PingPongBuffer;
import com.valtarel.me.enums.SynchronizationState;
import com.valtarel.me.model.TaskWrite;
import com.valtarel.me.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskWritesRepository {

    /**
     * The batch being uploaded, kept so getTask still reports it until the patch result is
     * applied.
     */
    private static CopyOnWriteArrayList<TaskWrite> inFlightWrites = new CopyOnWriteArrayList<>();

    /**
     * Writes waiting for upload; switching buses separates the batch being flushed from writes
     * added meanwhile.
     */
    private static PingPongBuffer<TaskWrite> pendingWrites = new PingPongBuffer<>();

    /**
     * Successful uploads kept so reads still show them, pruned to the current date after each
     * upload.
     */
    private static BufferList<TaskWrite> todayWrites = new BufferList<>();

    /**
     * Upload state: PENDING while a batch is out, SYNCHRONIZED when idle, UNSYNCHRONIZED to start
     * the next flush.
     */
    private static SynchronizationState localSyncState = SynchronizationState.UNSYNCHRONIZED;

    /**
     * Load state of persisted writes: UNSYNCHRONIZED before first use, PENDING during the load,
     * then SYNCHRONIZED from then on.
     */
    private static SynchronizationState remoteSyncState = SynchronizationState.UNSYNCHRONIZED;

    /**
     * Builds a new list from the waiting writes, today's successes and the in-flight batch, so the
     * shared state is not exposed.
     */
    private static List<TaskWrite> collectAllWrites() {
        List<TaskWrite> allWrites = new ArrayList<>(pendingWrites.getNextBusCopy());

        allWrites.addAll(todayWrites.getList());
        allWrites.addAll(inFlightWrites);

        return allWrites;
    }

    private static List<TaskWrite> filterByDate(List<TaskWrite> taskList, Date date) {
        Date startOfDate = DateUtil.getStartOfDate(date);
        List<TaskWrite> filteredTaskList = new ArrayList<>();
        for (TaskWrite t : taskList) {
            if (startOfDate.equals(DateUtil.getStartOfDate(t.getValue().getDate()))) {
                filteredTaskList.add(t);
            }
        }
        return filteredTaskList;
    }

    /**
     * Completed at once, and the filtering runs on the caller's thread.
     */
    public static Task<List<TaskWrite>> getTask(@NonNull Date date) {
        return Task.forResult(filterByDate(collectAllWrites(), date));
    }

    /**
     * Queues the write and advances the state machine; the first call starts loading persisted
     * writes.
     */
    public static void addTask(@NonNull TaskWrite task) {
        pendingWrites.add(task);

        advanceRemoteSync();
    }

    public static void synchronize() {
        advanceRemoteSync();
    }

    /**
     * Adds persisted writes to the buffer, then marks the load done even if it failed, since
     * continueWith runs either way, and advances so a flush can start.
     */
    private static Task<Void> loadLocalWrites() {
        return TaskWritesLocalDataSource
                .getTask()
                .onSuccess((Continuation<List<TaskWrite>, Void>) task -> {
                    pendingWrites.add(task.getResult());

                    return null;
                }, Task.BACKGROUND_EXECUTOR)
                .continueWith((Continuation<Void, Void>) task -> {
                    remoteSyncState = SynchronizationState.SYNCHRONIZED;

                    advanceRemoteSync();

                    return null;
                }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * Uploads one batch, applies the results and always returns the upload state to SYNCHRONIZED,
     * then checks for more waiting writes.
     */
    private static Task<Void> patchRemote(List<TaskWrite> taskWrites) {
        return TaskWritesRemoteDataSource
                .patchTask(taskWrites)
                .onSuccess((Continuation<TaskWritePersistenceResult, Void>) task -> {
                    // Retries rejoin the buffer for the next flush; rejected writes are not kept
                    // in any list here.
                    pendingWrites.add(task.getResult().getRetryTaskWriteList());
                    todayWrites.addUniqueElements(task.getResult().getSuccessTaskWriteList());

                    // Drops earlier days' successes before the in-flight batch is cleared.
                    pruneOldWrites();

                    // Cleared only after successes have moved to todayWrites, so readers never
                    // miss them in between.
                    inFlightWrites.clear();
                    // Storage now holds this batch's retries only.
                    TaskWritesLocalDataSource.put(task.getResult().getRetryTaskWriteList());
                    return null;
                }, Task.BACKGROUND_EXECUTOR)
                .continueWith((Continuation<Void, Void>) task -> {
                    // Runs even when the previous step failed, so the upload state cannot stay
                    // PENDING.
                    localSyncState = SynchronizationState.SYNCHRONIZED;
                    advanceBusSync();
                    return null;
                }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * Gates uploads behind the one-time load: the first call starts it, calls during it do
     * nothing, and later calls go on to the upload machine.
     */
    private static void advanceRemoteSync() {
        switch (remoteSyncState) {
            case UNSYNCHRONIZED:
                remoteSyncState = SynchronizationState.PENDING;
                loadLocalWrites();
                break;
            case SYNCHRONIZED:
                advanceBusSync();
                break;
            case PENDING:
                break;
        }
    }

    /**
     * Synchronized so that only one caller can move from UNSYNCHRONIZED to PENDING and start a
     * flush.
     */
    private static synchronized void advanceBusSync() {
        switch (localSyncState) {
            case PENDING:
                break;
            case SYNCHRONIZED:
                // When idle, a non-empty buffer triggers a flush at once by recursing into the
                // UNSYNCHRONIZED case.
                if (!pendingWrites.isEmpty()) {
                    localSyncState = SynchronizationState.UNSYNCHRONIZED;

                    advanceBusSync();
                }
                break;
            case UNSYNCHRONIZED:
                // Swaps buses so the batch to flush is fixed while new writes land on the other
                // side.
                pendingWrites.switchThisBus();

                localSyncState = SynchronizationState.PENDING;

                flushThisBus();
                break;
        }
    }

    /**
     * Copies and clears the current bus, records the copy as in flight and starts its upload.
     */
    private static Task<Void> flushThisBus() {
        final List<TaskWrite> bus = pendingWrites.getThisBusCopy();
        pendingWrites.clearThisBus();

        inFlightWrites.clear();
        inFlightWrites.addAll(bus);

        return patchRemote(bus);
    }


    /**
     * Rebuilds the list with only writes dated today, so the previous day's successes drop at the
     * first upload after midnight.
     */
    private static void pruneOldWrites() {
        Date currentDate = new Date();
        todayWrites = new BufferList<>(filterByDate(todayWrites.getList(), currentDate));
    }
}
