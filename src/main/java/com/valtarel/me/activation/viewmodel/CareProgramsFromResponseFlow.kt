/*
 * Turns a stream of repository responses into care program lists: a success yields its payload
 * cast to a list, and any other response yields an empty list.
 */
package com.valtarel.me.activation.viewmodel

import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.ui.profile.model.CareProgram
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class CareProgramsFromResponseFlow(
    private val source: Flow<RepositoryResponse<*>>
) : Flow<List<CareProgram>> {
    override suspend fun collect(collector: FlowCollector<List<CareProgram>>) {
        source.collect { response ->
            val programs = if (response is RepositoryResponse.RepositorySuccess<*>) {
                val value = response.value as List<CareProgram>
                Timber.d("emitted Activation Flow Care Programs updated to ${value.firstOrNull()}")
                value
            } else emptyList()
            // There is one emission per upstream response, so a non-success response replaces the
            // previous list downstream with an empty one.
            collector.emit(programs)
        }
    }
}
