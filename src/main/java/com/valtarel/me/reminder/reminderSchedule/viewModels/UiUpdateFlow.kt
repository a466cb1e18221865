/*
 * Combines the given flows, and on each combined emission has the view model refresh its visible
 * items and its save-button state, then emits Unit.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * A flow that refreshes UI on any change from the source flows
 */
internal class UiUpdateFlow(private vararg val flows : Flow<Any?>,
                            private val viewModel: ReminderSchedulingViewModel
) : Flow<Unit>{
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // combine emits nothing until every flow has produced at least one value, so a source that
        // never emits blocks all refreshes.
        combine(*flows) {
            viewModel.apply {
                refreshVisibleItems()

                updateSaveButtonEnabled()

            }
            // The source values are ignored, and Unit is returned so that the result matches
            // Flow<Unit>.
            Unit
        }.collect(collector)
    }
}
