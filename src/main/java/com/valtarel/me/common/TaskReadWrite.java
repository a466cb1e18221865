/*
 * Wraps a task that is either read-only or paired with a pending write; each constructor sets one
 * field and leaves the other null.
 */
package com.valtarel.me.common;

import com.valtarel.me.model.TaskWrite;
import com.valtarel.me.tasks.model.Task;

public class TaskReadWrite {
    private final Task readTask;
    private final TaskWrite writeTask;

    public TaskReadWrite(Task task) {
        this.readTask = task;
        writeTask = null;
    }
    public TaskReadWrite(TaskWrite task) {
        this.readTask = null;
        writeTask = task;
    }

    /**
     * When a write is present, the task comes from the write's value.
     */
    public Task get() {
        return writeTask != null ? writeTask.getValue() : readTask;
    }

    public TaskWrite getWrite() {
        return writeTask;
    }
}
