/*
 * Labels a start date like the end-date label but has no never-ending case, since the date here is
 * non-null; the clock's current date gets the today label.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import com.valtarel.me.R
import java.time.Clock
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DefaultGetStartDateStringBehavior(
    private val clock: Clock
) : GetStartDateStringBehavior {
    private val dateFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy")
    override fun invoke(date: LocalDate, context: Context): String  = when(date) {
        LocalDate.now(clock) -> context.getString(R.string.today)
        else -> dateFormatter.format(date)
    }
}
