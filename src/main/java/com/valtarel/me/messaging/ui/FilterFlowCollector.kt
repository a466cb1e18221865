/*
 * Decorates a Boolean collector for FilteredFlow so that false emissions never reach it.
 */
package com.valtarel.me.messaging.ui

import kotlinx.coroutines.flow.FlowCollector

internal class FilterFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {

    // Forwards only true values.
    override suspend fun emit(value: Boolean) {
        if (value) collector.emit(value)
    }
}
