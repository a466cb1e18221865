/*
 * Declares the contract for health topic and care program data keyed by a member UUID. The
 * Unit-returning suspend functions hand no data back directly. The data this contract exposes is
 * read through its flows and LiveData. The health topics stream is a StateFlow holding a current
 * value, while both care program streams are plain Flows wrapped in RepositoryResponse.
 */
package com.valtarel.me.mrc.benefits.viewmodel

import androidx.lifecycle.LiveData

import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.ui.profile.model.CareProgram

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface HealthTopicRepository {
    val healthTopicsStateFlow: StateFlow<List<HealthTopic>>
    val enrolledCareProgramsStateFlow: Flow<RepositoryResponse<List<CareProgram>>>
    val allCareProgramsStateFlow: Flow<RepositoryResponse<List<CareProgram>>>
    val careProgramRequestLiveData: LiveData<List<CareProgramRequest>>
    suspend fun getHealthTopicsAndSaveToDB(memberUUID: String)
    suspend fun fetchCareProgramsAndSaveToDB(memberUUID: String, lang: String)
    suspend fun deleteAllCareProgramRequestsFromDB()
    suspend fun fetchCareProgramRequestsAndSaveToDB(memberUUID: String)
    var triggeredFromApproval: Boolean

    /**
     * A null result is possible besides true and false, so callers must handle all three.
     */
    suspend fun submitHealthGoal(
        memberUUID: String,
        healthGoal: String,
        conditions: List<String>
    ): Boolean?

    suspend fun postRequestToEnroll(memberUUID: String, careProgramRequestId: Long)
}
