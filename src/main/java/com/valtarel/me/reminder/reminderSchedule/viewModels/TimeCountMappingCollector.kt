/*
 * Adapts a TimeCount collector so that it accepts lists of any element type.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import kotlinx.coroutines.flow.FlowCollector

internal class TimeCountMappingCollector(private val collector: FlowCollector<TimeCount>) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        // Only the size is forwarded, so a three-item list gives TimeCount(3) and an empty list
        // gives TimeCount(0).
        collector.emit(TimeCount(value.size))
    }
}
