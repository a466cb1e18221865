/*
 * Holds the outcome of persisting a batch of task writes, split into writes that succeeded, writes
 * to retry and writes rejected as client errors.
 */
package com.valtarel.me.common;

import com.valtarel.me.model.TaskWrite;

import java.util.List;

public class TaskWritePersistenceResult {
    private final List<TaskWrite> successList;
    private final List<TaskWrite> retryList;
    private final List<TaskWrite> clientErrorList;

    /**
     * The lists are stored as passed in, so later changes made by the caller show through the
     * getters.
     */
    public TaskWritePersistenceResult(List<TaskWrite> successTaskWriteList, List<TaskWrite> retryTaskWriteList,
                                      List<TaskWrite> clientErrorTaskWriteList) {
        this.successList = successTaskWriteList;
        this.retryList = retryTaskWriteList;
        this.clientErrorList = clientErrorTaskWriteList;
    }

    public List<TaskWrite> getRetryTaskWriteList() {
        return retryList;
    }

    public List<TaskWrite> getSuccessTaskWriteList() {
        return successList;
    }

    @Override
    public String toString() {
        return "TaskWritePersistenceResult{" +
                "successTaskWriteList=" + successList +
                ", retryTaskWriteList=" + retryList +
                ", clientErrorTaskWriteList=" + clientErrorList +
                '}';
    }
}
