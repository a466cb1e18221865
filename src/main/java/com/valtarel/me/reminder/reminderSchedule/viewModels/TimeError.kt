package com.valtarel.me.reminder.reminderSchedule.viewModels

/**
 * Carries a time row's error flag for updateVisibility.
 */
class TimeError(val error : Boolean)
