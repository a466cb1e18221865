/*
 * Turns a flow of counts into a Boolean flow through MapFlowCollector; for example 0 becomes true
 * and 3 becomes false.
 */
package com.valtarel.me.messaging.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
    private val flow: Flow<Int>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(MapFlowCollector(collector))
}
