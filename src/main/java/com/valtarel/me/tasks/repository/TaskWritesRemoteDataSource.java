/*
 * Uploads task writes one by one and files each outcome in a success, retry or rejected list.
 * These three lists are static and shared, so concurrent patchTask calls all add to them. Once all
 * of its uploads finish, each call takes out only its own writes and returns them as a
 * TaskWritePersistenceResult. Client errors count as rejections, and any other failure as
 * retryable.
 */
package com.valtarel.me.tasks.repository;

import bolts.Continuation;
import bolts.Task;

import com.valtarel.me.common.TaskWritePersistenceResult;
import com.valtarel.me.logger.MobileEventLogger;
import com.valtarel.me.model.TaskWrite;
import com.valtarel.me.networking.RetrofitErrorUtil;
import com.valtarel.me.util.LoggingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskWritesRemoteDataSource {
    /**
     * Shared by every call; entries stay here until takeWrites removes them.
     */
    private static CopyOnWriteArrayList<TaskWrite> successWrites = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<TaskWrite> retryWrites = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<TaskWrite> rejectedWrites = new CopyOnWriteArrayList<>();

    private static void addSuccessWrite(TaskWrite taskWrite) {
        successWrites.add(taskWrite);
    }

    private static void addRetryWrite(TaskWrite taskWrite) {
        retryWrites.add(taskWrite);
    }

    private static void addRejectedWrite(TaskWrite taskWrite) {
        rejectedWrites.add(taskWrite);
    }

    /**
     * Synchronized so that two calls never remove from the same list at once.
     */
    private static synchronized ArrayList<TaskWrite> takeWrites(CopyOnWriteArrayList<TaskWrite> writes, List<TaskWrite> owned) {
        ArrayList<TaskWrite> taken = new ArrayList<>();
        // Walks backwards so that removing index i does not shift entries still to be checked, and
        // inserts at the front to keep the original order. With writes a, b, c and owned a, c,
        // taken becomes a, c and b stays.
        for (int i = writes.size() - 1; i >= 0; i--) {
            for (TaskWrite write : owned) {
                // Uses identity rather than equals, so an equal write from another call is left in
                // place.
                if (write == writes.get(i)) {
                    taken.add(0, writes.remove(i));
                    break;
                }
            }
        }
        return taken;
    }

    public static Task<TaskWritePersistenceResult> patchTask(List<TaskWrite> taskWriteList) {

        List<Task<Void>> tasks = new ArrayList<>();

        for (TaskWrite taskWrite : taskWriteList) {
            tasks.add(patchSingleTask(taskWrite));
        }

        // continueWith runs even if a single upload faulted; each per-write continuation has
        // already filed the outcome.
        return Task.whenAll(tasks)
                .continueWith((Continuation<Void, TaskWritePersistenceResult>) task -> {
                    // Takes out only this call's writes so that other calls keep their own.
                    ArrayList<TaskWrite> successes = takeWrites(successWrites, taskWriteList);
                    ArrayList<TaskWrite> retries = takeWrites(retryWrites, taskWriteList);
                            ArrayList<TaskWrite> rejects = takeWrites(rejectedWrites, taskWriteList);
                    return new TaskWritePersistenceResult(successes, retries, rejects);
                });
    }

    /**
     * Turns the upload result into a log entry plus exactly one list entry, and always completes
     * with null, so whenAll sees no fault from the server.
     */
    private static Task<Void> patchSingleTask(final TaskWrite taskWrite) {
        return TasksRemoteDataSource.patchTask(taskWrite.getValue())
                .continueWith(task -> {
                    String taskName = "Unknown task";
                    // The log name is the value's class name, with a fallback when the write or
                    // its value is null.
                    if (taskWrite != null && taskWrite.getValue() != null) {
                        taskName = taskWrite.getValue().getClass().getSimpleName();
                    }

                    TaskLoggerFacade taskLoggerFacade = new TaskLoggerFacade(new MobileEventLogger());
                    if (task.isFaulted()) {
                        LoggingUtil.logException(task.getError());
                        String message = "Unknown error";
                        if (task.getError() != null && task.getError().getLocalizedMessage() != null) {
                            message = task.getError().getLocalizedMessage();
                        }
                        taskLoggerFacade.logTaskCompletionUploadFailure(taskName, message);
                        // Client errors go to rejected and are not tried again; any other failure,
                        // such as a network error, goes to retry.
                        if (RetrofitErrorUtil.isClientError(task.getError())) {
                            addRejectedWrite(taskWrite);
                        } else {
                            addRetryWrite(taskWrite);
                        }
                    } else {
                        taskLoggerFacade.logTaskCompletionUploadSuccess(taskName);
                        addSuccessWrite(taskWrite);
                    }
                    return null;
                });
    }
}
