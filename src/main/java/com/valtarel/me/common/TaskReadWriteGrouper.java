/*
 * Rebuilds a task list so that medication reminders due at the same time are merged into one list
 * task, and leaves every other entry unchanged. Medication entries are pulled out first and
 * bucketed by their time. One read-only wrapper per bucket is then appended after the remaining
 * tasks.
 */
package com.valtarel.me.common;

import com.valtarel.me.enums.Type;
import com.valtarel.me.model.Time;
import com.valtarel.me.tasks.model.MedicationReminderListTask;
import com.valtarel.me.tasks.model.MedicationReminderTask;
import com.valtarel.me.tasks.model.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskReadWriteGrouper {

    public static List<TaskReadWrite> groupMedicationTasksByTime(List<TaskReadWrite> originalList) {
        // Works on a copy, so the caller's list keeps its medication entries.
        List<TaskReadWrite> tasksExcludingMedication = new ArrayList<>(originalList);

        List<MedicationReminderTask> medicationTasks = new ArrayList<>();
        Iterator<TaskReadWrite> listIterator = tasksExcludingMedication.iterator();
        while (listIterator.hasNext()) {
            TaskReadWrite taskReadWriteEntry = listIterator.next();
            Task task = taskReadWriteEntry.get();
            // Calling equals on the constant tolerates a null task type. A match is cast to
            // MedicationReminderTask.
            if(Type.MEDICATION_REMINDER.equals(task.getType())) {
                medicationTasks.add((MedicationReminderTask)task);
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the scan.
                listIterator.remove();
            }
        }

        if(medicationTasks.isEmpty()) return tasksExcludingMedication;

        // Group the medication tasks by their Times
        Map<Time, MedicationReminderListTask> timeToTaskMap = new HashMap<>();
        for(MedicationReminderTask medicationReminderTask : medicationTasks) {
            Time time = medicationReminderTask.getTime();
            // Buckets rely on Time's equals and hashCode. For example, reminders at 8:00, 8:00 and
            // 20:00 give two list tasks.
            if(timeToTaskMap.containsKey(time)) {
                MedicationReminderListTask listTask = timeToTaskMap.get(time);
                listTask.add(medicationReminderTask);
            } else {
                timeToTaskMap.put(time, new MedicationReminderListTask(medicationReminderTask));
            }
        }

        // HashMap order is unspecified, so the grouped tasks land at the end of the list in no set
        // order.
        for(MedicationReminderListTask medicationReminderListTask : timeToTaskMap.values()) {
            tasksExcludingMedication.add(new TaskReadWrite(medicationReminderListTask));
        }

        return tasksExcludingMedication;
    }

}
