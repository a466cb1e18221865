/*
 * Wraps the current number of times for updateVisibility.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

class TimeCount(
    val count: Int
)
