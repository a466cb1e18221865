/*
 * Maps a flow of lists to a flow of TimeCount by collecting the source through
 * TimeCountMappingCollector. The source is collected only when this flow is collected.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimeCountMappingFlow(private val source: Flow<List<*>>) : Flow<TimeCount> {
    override suspend fun collect(collector: FlowCollector<TimeCount>) {
        source.collect(TimeCountMappingCollector(collector))
    }
}
