/*
 * Adapter for medication reminder tasks; it adds no behavior and only fixes the item type of
 * ReminderTaskAdapter to MedicationReminderTask.
 */
package com.valtarel.me.reminder.medication.medicationReminderTaskList;

import android.content.Context;
import android.content.res.Resources;

import com.valtarel.me.common.WellframeCallback;
import com.valtarel.me.reminder.ReminderTaskAdapter;
import com.valtarel.me.tasks.model.MedicationReminderListTask;
import com.valtarel.me.tasks.model.MedicationReminderTask;

public class MedicationReminderAdapter extends ReminderTaskAdapter<MedicationReminderTask> {

    /**
     * Passes every argument unchanged to the superclass constructor.
     */
    public MedicationReminderAdapter(WellframeCallback callbacks,
                                     Context context,
                                     Resources resources,
                                     MedicationReminderListTask taskListTask) {

        super(callbacks, context, resources, taskListTask);
    }
}
