/*
 * Gives the latest allowed end date in epoch milliseconds: the clock's current date plus one
 * calendar year.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import com.valtarel.me.util.toEpochMilli
import java.time.Clock
import java.time.LocalDate

class DefaultGetMaximumEndDateBehavior(private val clock: Clock) : GetDateBehavior{
    override fun invoke(): Long {
        val todayPlusOneYear = LocalDate.now(clock).plusYears(1)
        return todayPlusOneYear.toEpochMilli()
    }
}
