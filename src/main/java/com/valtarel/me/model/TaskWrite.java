/*
 * Buffer element that wraps a Task and records its creation time. Two writes count as the same
 * when their tasks share a server id, and the one created later is newer.
 */
package com.valtarel.me.model;

import com.valtarel.me.common.buffer.IBufferElement;
import com.valtarel.me.tasks.model.Task;

public class TaskWrite implements IBufferElement<TaskWrite> {

    /**
     * System.nanoTime is not wall-clock time; it is only meaningful for comparing instances
     * created in the same process.
     */
    private final Long timestamp = System.nanoTime();

    private final Task value;

    @Override
    public Boolean isNewerThan(TaskWrite other) {
        return this.getTimestamp() > other.getTimestamp();
    }

    @Override
    public Boolean isSameAs(TaskWrite other) {
        // equals is called on the other task's server id, so a null id there throws
        // NullPointerException.
        return other.getValue().getServerId().equals(this.getValue().getServerId());
    }

    public TaskWrite(Task value) {
        this.value = value;
    }

    private Long getTimestamp() { return timestamp; }

    public Task getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "TaskWrite{" +
                "id='16842960'" +
                ", timestamp=" + timestamp +
                ", value=" + value +
                '}';
    }
}
