/*
 * Smoothly snaps the fragment container to each emitted position, one scroll per value.
 */
package com.valtarel.me.reminder.reminderSchedule

import kotlinx.coroutines.flow.FlowCollector

class PositionCollector(
    private val activity: ReminderSchedulingActivity
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        activity.binding.fragmentContainer.smoothSnapToPosition(value)
    }
}
