/*
 * Task whose message and title are read from its relevant data; subclasses may reuse this behavior
 * under another type.
 */
package com.valtarel.me.tasks.model;

import com.valtarel.me.enums.Type;

public class EncouragementTask extends Task {

    public EncouragementTask() {
        super(Type.ENCOURAGEMENT);
    }

    /**
     * Lets subclasses such as ReminderTask keep the message and title getters while passing their
     * own Type.
     */
    protected EncouragementTask(Type type) {
        super(type);
    }

    public String getMessage() {
        return getRelevantData().getMessage();
    }

    public String getTitle() {
        return getRelevantData().getTitle();
    }
}
