/*
 * Carries the selected day of month as a zero-based index.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

class DayOfMonthState(val day: Int)
