package com.valtarel.me.reminder.reminderSchedule.viewModels

/**
 * Carries a time row's index in the list for updateVisibility.
 */
class TimePosition(
    val position: Int
)
