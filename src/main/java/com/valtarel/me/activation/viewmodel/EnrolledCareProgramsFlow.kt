/*
 * Narrows each upstream care program list to the programs with ENROLLED status, emitting once per
 * list. An empty result is still emitted, so downstream sees enrollments disappear.
 */
package com.valtarel.me.activation.viewmodel

import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnrolledCareProgramsFlow(
    private val source: Flow<List<CareProgram>>
) : Flow<List<CareProgram>> {
    override suspend fun collect(collector: FlowCollector<List<CareProgram>>) {
        source.collect { programs ->
            val enrolled = programs.filter { it.status == CareProgramEnrollmentStatus.ENROLLED }
            collector.emit(enrolled)
        }
    }
}
