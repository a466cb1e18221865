/*
 * Medication reminder task whose name, note and time are all read from its relevant data.
 */
package com.valtarel.me.tasks.model;

import com.valtarel.me.enums.Type;
import com.valtarel.me.model.Time;

public class MedicationReminderTask extends Task {

    public MedicationReminderTask() {
        super(Type.MEDICATION_REMINDER);
    }

    public String getName() {
        return getRelevantData().getName();
    }

    public String getNote() {
        return getRelevantData().getNote();
    }

    /**
     * Combines hour and minute from the relevant data into a new Time on each call.
     */
    public Time getTime() {
        return new Time(getRelevantData().getHour(), getRelevantData().getMinute());
    }
}
