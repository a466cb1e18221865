/*
 * Returns the first task in the list whose server id equals that of taskToFind, or null when none
 * matches; taskToFind's server id must be non-null.
 */
package com.valtarel.me.util;

import com.valtarel.me.tasks.model.Task;

import java.util.List;

public class TaskListFinder {

    public static <T extends Task> T findByServerId(List<T> taskList, T taskToFind) {

        for (T task : taskList) {
            if (taskToFind.getServerId().equals(task.getServerId())) {
                return task;
            }
        }
        return null;
    }
}
