/*
 * Filters a medication reminder list down to the tasks not yet completed, returning a new list in
 * the original order and leaving the source list untouched.
 */
package com.valtarel.me.util;

import com.valtarel.me.tasks.model.MedicationReminderListTask;
import com.valtarel.me.tasks.model.MedicationReminderTask;
import com.valtarel.me.tasks.model.Task;

import java.util.ArrayList;
import java.util.List;

public class MedicationReminderTaskListUtil {

    /**
     * Pull incomplete tasks
     */
    public static <T extends Task> List<MedicationReminderTask>
    getIncompleteTasks(MedicationReminderListTask taskList) {

        List<MedicationReminderTask> incompleteTasks = new ArrayList<>();
        List<MedicationReminderTask> allTasks = taskList.getTasks();

        for (MedicationReminderTask task : allTasks) {
            // Comparing against Boolean.FALSE means a task whose completion is null is left out
            // along with completed ones.
            if (Boolean.FALSE.equals(task.getCompleted())) {
                incompleteTasks.add(task);
            }
        }

        return incompleteTasks;
    }
}
