package com.valtarel.me.model;

import com.valtarel.me.tasks.model.Task;

import java.util.Comparator;

public class TaskList {
    /**
     * Orders incomplete tasks before completed ones; tasks with the same completion state tie.
     */
    public static Comparator<Task> COMPLETION_COMPARATOR = (task, task1) -> {

        if (task.getCompleted().equals(task1.getCompleted())) {
            return 0;
        }

        if (task.getCompleted()) {
            return 1;
        }

        return -1;
    };

}
