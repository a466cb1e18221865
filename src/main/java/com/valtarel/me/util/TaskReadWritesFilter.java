/*
 * Narrows a list of TaskReadWrite wrappers by time, type or completion; each filter returns a new
 * list in input order and leaves the input unchanged.
 */
package com.valtarel.me.util;

import com.valtarel.me.common.TaskReadWrite;
import com.valtarel.me.enums.Type;
import com.valtarel.me.model.Time;
import com.valtarel.me.tasks.model.BasicReminderTask;
import com.valtarel.me.tasks.model.MedicationReminderTask;

import java.util.ArrayList;
import java.util.List;

public abstract class TaskReadWritesFilter {

    public static List<TaskReadWrite> byTime(List<TaskReadWrite> taskReadWrites, final Time timeToFind) {
        List<TaskReadWrite> tasksToReturn = new ArrayList<>();

        for (TaskReadWrite taskReadWrite : taskReadWrites) {
            // Only medication and basic reminders are checked for a time; tasks of any other type
            // never match and are skipped.
            switch (taskReadWrite.get().getType()) {
                case MEDICATION_REMINDER:
                    // The cast follows the case label, so the type reported by getType must agree
                    // with the wrapped task's class.
                    if (((MedicationReminderTask) taskReadWrite.get()).getTime().equals(timeToFind)) {
                        tasksToReturn.add(taskReadWrite);
                    }
                break;
                case BASIC_REMINDER:
                    if (((BasicReminderTask) taskReadWrite.get()).getTime().equals(timeToFind)) {
                        tasksToReturn.add(taskReadWrite);
                    }
                    break;
            }
        }

        return tasksToReturn;
    }

    public static List<TaskReadWrite> byType(List<TaskReadWrite> taskReadWrites, Type typeToFind) {
        List<TaskReadWrite> tasksToReturn = new ArrayList<>();

        for (TaskReadWrite taskReadWrite : taskReadWrites) {
            // Compares on the wrapped task's type, which must be non-null.
            if (taskReadWrite.get().getType().equals(typeToFind)) {
                tasksToReturn.add(taskReadWrite);
            }
        }

        return tasksToReturn;
    }

    public static List<TaskReadWrite> byCompletion(List<TaskReadWrite> taskReadWrites, final Boolean completionToFind) {
        List<TaskReadWrite> tasksToReturn = new ArrayList<>();

        for (TaskReadWrite taskReadWrite : taskReadWrites) {
            // The wrapped task's completion must be non-null; passing null as completionToFind
            // matches nothing.
            if (taskReadWrite.get().getCompleted().equals(completionToFind)) {
                tasksToReturn.add(taskReadWrite);
            }
        }

        return tasksToReturn;
    }
}
