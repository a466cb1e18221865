/*
 * Supplies a comparator that orders tasks by completion state.
 */
package com.valtarel.me.model;

import com.valtarel.me.tasks.model.Task;

import java.util.Comparator;

public class TaskList {
    /**
     * Tasks with equal completion state compare as 0, and a completed task sorts after an
     * incomplete one, so [done, open] sorts to [open, done]. A null completion state on the first
     * task throws NullPointerException.
     */
    public static Comparator<Task> COMPLETION_COMPARATOR = (task, otherTask) -> {

        if (task.getCompleted().equals(otherTask.getCompleted())) {
            return 0;
        }

        if (task.getCompleted()) {
            return 1;
        }

        return -1;
    };

}
