/*
 * Groups medication reminder tasks under one list task that is never empty, because the
 * constructor adds the first entry. Completion is derived from all members and the time from the
 * first one. Lookups go through TaskListFinder by server id.
 */
package com.valtarel.me.tasks.model;

import com.valtarel.me.enums.Type;
import com.valtarel.me.model.Time;
import com.valtarel.me.util.TaskListFinder;

import java.util.ArrayList;
import java.util.List;

public class MedicationReminderListTask extends Task {

    /**
     * Returned as is by getTasks, so callers that change that list change this group.
     */
    private final List<MedicationReminderTask> tasks = new ArrayList<>();

    public MedicationReminderListTask(MedicationReminderTask task) {
        super(Type.MEDICATION_REMINDER_LIST);
        getTasks().add(task);
    }

    public void add(MedicationReminderTask task) {
        getTasks().add(task);
    }

    public MedicationReminderTask get(MedicationReminderTask task) {
        return TaskListFinder.findByServerId(getTasks(), task);
    }

    /**
     * Done only when every member is. For example, members completed, completed, not completed
     * give false. Each member needs a non-null flag, since it is unboxed here.
     */
    @Override
    public Boolean getCompleted() {
        for (Task task : getTasks()) {
            if (!task.getCompleted()) {
                return false;
            }
        }
        return true;
    }

    public List<MedicationReminderTask> getTasks() {
        return tasks;
    }

    /**
     * Uses the first member, which is the constructor's task unless the list was reordered through
     * getTasks.
     */
    public Time getTime() {
        return getTasks().get(0).getTime();
    }

    public Integer size() {
        return getTasks().size();
    }
}
