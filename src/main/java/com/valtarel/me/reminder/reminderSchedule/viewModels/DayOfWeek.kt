package com.valtarel.me.reminder.reminderSchedule.viewModels

import androidx.annotation.StringRes
import com.valtarel.me.R

/**
 * Days of the week for the weekly reminder picker. The ordinal is the stored repeat value:
 * Sunday is 0, as Calendar.DAY_OF_WEEK minus 1.
 */
enum class DayOfWeek(@StringRes val dayName: Int) {
    SUNDAY(R.string.sunday),
    MONDAY(R.string.monday),
    TUESDAY(R.string.tuesday),
    WEDNESDAY(R.string.wednesday),
    THURSDAY(R.string.thursday),
    FRIDAY(R.string.friday),
    SATURDAY(R.string.saturday)
}
