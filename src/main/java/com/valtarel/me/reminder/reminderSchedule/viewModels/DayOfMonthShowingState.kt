/*
 * Carries whether the day-of-month selector is visible, read by the warning component.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

class DayOfMonthShowingState(val showing: Boolean)
