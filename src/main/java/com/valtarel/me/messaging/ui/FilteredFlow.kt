/*
 * Boolean flow that collects the wrapped flow through FilterFlowCollector on each collect call,
 * passing on only true values.
 */
package com.valtarel.me.messaging.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(
    private val flow: Flow<Boolean>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(FilterFlowCollector(collector))
}
