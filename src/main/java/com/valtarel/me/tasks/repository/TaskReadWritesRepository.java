/*
 * Merges cached server tasks with locally made task writes for one date. The read list is loaded
 * in the background, then the writes for that date are fetched, and each read is replaced by the
 * write that shares its server id. A Capture carries the read list across the chained steps.
 * Synchronization is delegated to TaskReadsRepository.
 */
package com.valtarel.me.tasks.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Capture;

import com.valtarel.me.common.TaskReadWrite;
import com.valtarel.me.model.TaskWrite;
import com.valtarel.me.tasks.model.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class TaskReadWritesRepository {

    public static bolts.Task<List<TaskReadWrite>> getCacheTask(@NonNull final Date date) {
        // Holds the reads from the first step, because the next continuation's result is the write
        // list instead.
        final Capture<List<com.valtarel.me.tasks.model.Task>> cachedTaskReadsCapture = new Capture<>();
        return TaskReadsLocalDataSource.getTask(date)
                .onSuccess(task -> {
                    cachedTaskReadsCapture.set(task.getResult());
                    return null;
                })
                .onSuccessTask(task -> TaskWritesRepository.getTask(date))
                .onSuccess(task -> {
                    final List<com.valtarel.me.tasks.model.Task> readList = cachedTaskReadsCapture.get();
                    final List<TaskWrite> writeList = task.getResult();

                    return combineReadWrites(readList, writeList);
                });
    }

    /**
     * Returns null instead of a task if starting the sync throws, so callers must handle a null
     * result.
     */
    public static bolts.Task<Void> synchronizeTask(@NonNull final Date date) {

        try {
            return TaskReadsRepository.syncTasksForDate(date);
        } catch (Exception e) {
            Timber.e(e);
        }

        return null;
    }

    /**
     * Keeps the read list's order and length, and writes without a matching read are left out. For
     * example, reads 1, 2, 3 with writes for 2 and 7 give read 1, write 2, read 3.
     */
    private static List<TaskReadWrite> combineReadWrites(List<com.valtarel.me.tasks.model.Task> readList, List<TaskWrite> writeList) {

        List<TaskReadWrite> list = new ArrayList<>();
        for (com.valtarel.me.tasks.model.Task t : readList) {
            TaskWrite matchingWrite = findMatchingWrite(t, writeList);
            if (matchingWrite == null) {
                list.add(new TaskReadWrite(t));
            } else {
                list.add(new TaskReadWrite(matchingWrite));
            }
        }
        return list;
    }

    /**
     * Returns the first write whose server id equals the task's, or null when none does.
     */
    @Nullable
    private static TaskWrite findMatchingWrite(com.valtarel.me.tasks.model.Task t, List<TaskWrite> writeList) {
        for (TaskWrite write : writeList) {
            Long serverId = t.getServerId();
            Long writeServerId = write.getValue().getServerId();
            // Calls equals on the write's id, so each write's value needs a non-null server id; a
            // null read id just never matches.
            if (writeServerId.equals(serverId)) {
                return write;
            }
        }

        return null;
    }
}
