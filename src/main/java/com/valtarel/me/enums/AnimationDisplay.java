/*
 * Three constants naming which animation state to display; they carry no data.
 */
package com.valtarel.me.enums;

public enum AnimationDisplay {
    ALL_TASK_COMPLETE,
    PHYSICAL_ACTIVITY_LEFT,
    TASKS_INCOMPLETE
}
