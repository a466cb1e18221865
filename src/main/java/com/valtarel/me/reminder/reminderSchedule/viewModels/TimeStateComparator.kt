/*
 * Orders time component view models by the current value of their timeState. compareValues treats
 * null as smaller than any other value.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

class TimeStateComparator : Comparator<TimeComponentViewModel> {
    override fun compare(
        o1: TimeComponentViewModel,
        o2: TimeComponentViewModel
    ): Int {
        return compareValues(o1.timeState.value, o2.timeState.value)
    }
}
