/*
 * Wraps a single Task in a package-visible field named task.
 */
package com.valtarel.me.model;

import com.valtarel.me.tasks.model.Task;

public class TaskBody {
    Task task;

    public TaskBody(Task task) {
        this.task = task;
    }
}
