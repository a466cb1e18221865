/*
 * Labels an end date: null means the reminder never ends, the clock's current date shows as today,
 * and any other date uses an abbreviated month, an unpadded day and a four-digit year.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import com.valtarel.me.R
import java.time.Clock
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DefaultGetEndDateStringBehavior(
    private val clock: Clock
) : GetEndDateStringBehavior {
    private val dateFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy")
    override fun invoke(date: LocalDate?, context: Context): String {
        return when (date) {
            null -> context.getString(R.string.never_end_date_label)
            LocalDate.now(clock) -> context.getString(R.string.today)
            else -> dateFormatter.format(date)
        }
    }
}
