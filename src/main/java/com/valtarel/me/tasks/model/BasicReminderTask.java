/*
 * Task wrapping a BasicReminder given at construction. Name and note come from that reminder, but
 * the time comes from the task's own relevant data, so the two sources must agree for a consistent
 * reminder.
 */
package com.valtarel.me.tasks.model;

import com.valtarel.me.enums.Type;
import com.valtarel.me.model.Time;
import com.valtarel.me.reminder.basic.model.BasicReminder;

public class BasicReminderTask extends Task {

    /**
     * Set once in the constructor and never replaced; may be null if the caller passes null.
     */
    private final BasicReminder basicReminder;

    public BasicReminderTask(BasicReminder basicReminder) {
        super(Type.BASIC_REMINDER);
        this.basicReminder = basicReminder;
    }

    public BasicReminder getBasicReminder() {
        return basicReminder;
    }

    public String getName() {
        return getBasicReminder().getName();
    }

    public String getNote() {
        return getBasicReminder().getNote();
    }

    /**
     * Builds a new Time on each call from the hour and minute in the relevant data, not from the
     * wrapped reminder; relevant data must be set first.
     */
    public Time getTime() {
        return new Time(getRelevantData().getHour(), getRelevantData().getMinute());
    }

    @Override
    public String toString() {
        // Prefixes the base Task text so the shared fields and the wrapped reminder both appear.
        return super.toString() + "BasicReminderTask{" +
                "basicReminder=" + basicReminder +
                "} ";
    }
}
