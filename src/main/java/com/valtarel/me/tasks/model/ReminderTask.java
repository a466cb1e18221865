/*
 * Encouragement task carrying the reminder type; it inherits the message and title getters.
 */
package com.valtarel.me.tasks.model;

import com.valtarel.me.enums.Type;

public class ReminderTask extends EncouragementTask {

    public ReminderTask() {
        super(Type.REMINDER);
    }
}
