/*
 * Provides the shared display pattern for start and end dates and a default behavior that builds a
 * LocalDate from year, month and day.
 */
@file:JvmName("DateComponentBehaviorKt")

package com.valtarel.me.reminder.reminderSchedule.viewModels

import java.time.LocalDate

const val REMINDERS_START_END_DATE_PATTERN = "MMM d, yyyy"

val defaultCreateUpdatedDateBehavior = InstanceCreateUpdatedDateBehavior as CreateUpdatedDateBehavior

private object InstanceCreateUpdatedDateBehavior : CreateUpdatedDateBehavior {
    /**
     * LocalDate.of throws DateTimeException when any value is out of range.
     */
    override fun invoke(year: Int, monthOfYear: Int, dayOfMonth: Int): LocalDate = LocalDate.of(year, monthOfYear, dayOfMonth)
}
