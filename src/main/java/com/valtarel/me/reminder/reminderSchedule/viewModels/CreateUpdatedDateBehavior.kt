/*
 * Turns a year, month and day into a LocalDate, which may be null.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import java.time.LocalDate

interface CreateUpdatedDateBehavior {
    operator fun invoke(year: Int, month: Int, day: Int): LocalDate?
}
