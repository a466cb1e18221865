/*
 * Maps each upstream care program list to whether any program has REQUESTED status, emitting once
 * per list, so an empty list yields false.
 */
package com.valtarel.me.activation.viewmodel

import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HasRequestedCareProgramFlow(
    private val source: Flow<List<CareProgram>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { programs ->
            collector.emit(programs.any { it.status == CareProgramEnrollmentStatus.REQUESTED })
        }

    }
}
