/*
 * Gives the earliest allowed start date in epoch milliseconds: today by the clock for a new
 * reminder, tomorrow when editing one.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import com.valtarel.me.util.toEpochMilli
import java.time.Clock
import java.time.LocalDate

class DefaultGetMinimumStartDateBehavior(
    private val clock: Clock,
    private val isEditing: Boolean
) :
    GetDateBehavior {
    override fun invoke(): Long {
        return (LocalDate.now(clock).plusDays(if (isEditing) 1L else 0L)).toEpochMilli()
    }
}
