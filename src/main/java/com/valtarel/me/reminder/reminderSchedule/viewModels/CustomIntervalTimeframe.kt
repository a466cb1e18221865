/*
 * Maps custom interval units to RepeatType and back. from returns DAYS for null or any other
 * RepeatType, so a round trip keeps only DAILY, WEEKLY and MONTHLY.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import com.valtarel.me.model.RepeatType

enum class CustomIntervalTimeframe {
    DAYS,
    WEEKS,
    MONTHS;

    fun toRepeatType(): RepeatType =
        when (this) {
            DAYS -> RepeatType.DAILY
            WEEKS -> RepeatType.WEEKLY
            MONTHS -> RepeatType.MONTHLY
        }

    companion object {
        fun from(repeatType: RepeatType?): CustomIntervalTimeframe {
            return when (repeatType) {
                RepeatType.DAILY -> DAYS
                RepeatType.WEEKLY -> WEEKS
                RepeatType.MONTHLY -> MONTHS
                else -> DAYS
            }
        }
    }
}
