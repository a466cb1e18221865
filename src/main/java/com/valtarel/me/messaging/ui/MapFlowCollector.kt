package com.valtarel.me.messaging.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a count into an empty flag, e.g. 0 gives true, 3 gives false.
 */
internal class MapFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Int> {

    // Emits true when the count is zero.
    override suspend fun emit(value: Int) = collector.emit(value == 0)
}
