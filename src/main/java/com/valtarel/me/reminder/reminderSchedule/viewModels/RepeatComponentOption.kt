/*
 * Lists the repeat choices for a reminder and pairs each one with the string resource id used as
 * its label.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import com.valtarel.me.R

enum class RepeatComponentOption(val stringResource: Int){
    ONE_TIME(R.string.label_one_time),
    DAILY(R.string.label_daily),
    WEEKLY(R.string.label_weekly),
    MONTHLY(R.string.label_monthly),
    CUSTOM(R.string.reminder_repeat_custom)
}
