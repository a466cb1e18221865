/*
 * Serves care programs, health topics and care program requests from bundled raw JSON resources in
 * place of network calls, behind the HealthTopicRepository interface. Each fetch method opens a
 * raw resource, parses it with Gson, and publishes the result through a StateFlow or LiveData,
 * writing health topics and requests through the CareProgramDao as well. Feature flags decide
 * whether health topics come back empty and which request file is loaded. The all and enrolled
 * care program flows are one flow, so both show the same emissions.
 */
package com.valtarel.me.mrc.benefits.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtarel.me.R
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.mrc.careprograms.data.CareProgramDto
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.mrc.careprograms.data.HealthTopicDto
import com.valtarel.me.mrc.careprograms.data.mapHealthTopics
import com.valtarel.me.ui.profile.db.CareProgramDao
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.util.HandleNetworkErrorUtil
import com.valtarel.me.util.ResourceProvider
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class MockHealthTopicsRepository
/**
 * @param resourceProvider Loads the mock JSON data for care programs and health topics.
 * @param featureFlagRepository Selects which mock data is used.
 */
constructor(
    private val resourceProvider: ResourceProvider,
    private val featureFlagRepository: FeatureFlagRepository,
    private val dao: CareProgramDao,
) : HealthTopicRepository {

    // Starts as an empty list, so collectors see no topics until getHealthTopicsAndSaveToDB emits.
    private val healthTopicsMutableStateFlow: MutableStateFlow<List<HealthTopic>> = MutableStateFlow(listOf())
    override val healthTopicsStateFlow: StateFlow<List<HealthTopic>> = healthTopicsMutableStateFlow
    override var triggeredFromApproval: Boolean = false

    // Starts as a success holding an empty list, so a collector never sees an error or missing
    // value before the first fetch.
    private val allCareProgramsMutableStateFlow = MutableStateFlow<RepositoryResponse<List<CareProgram>>>(
        RepositoryResponse.RepositorySuccess(listOf()))
    override val allCareProgramsStateFlow: StateFlow<RepositoryResponse<List<CareProgram>>> = allCareProgramsMutableStateFlow
    // Points at the same flow as allCareProgramsStateFlow, so enrolled programs always equal all
    // filtered programs here.
    override val enrolledCareProgramsStateFlow: StateFlow<RepositoryResponse<List<CareProgram>>> = allCareProgramsStateFlow

    // Has no initial value, so the LiveData value stays null until
    // fetchCareProgramRequestsAndSaveToDB posts.
    private val careProgramRequestMutableLiveData = MutableLiveData<List<CareProgramRequest>>()
    override val careProgramRequestLiveData: LiveData<List<CareProgramRequest>> = careProgramRequestMutableLiveData

    // The result does not depend on memberUUID or lang, and this method writes nothing to the DAO.
    override suspend fun fetchCareProgramsAndSaveToDB(memberUUID: String, lang: String) {
        try {
            // The use blocks close the reader and stream even when parsing throws, before the
            // catch runs.
            resourceProvider.openRawResource(R.raw.mock_tracking_care_program_data).use { inputStream ->
                InputStreamReader(inputStream).use { reader ->

                    val careProgramListType = object : TypeToken<List<CareProgramDto>>() {}.type

                    val fetchedCarePrograms = Gson().fromJson<List<CareProgramDto>>(reader, careProgramListType)
                       .map { it.toCareProgram() }

                    val filteredCareProgramsWithHealthTopics =
                        RepositoryUtil().filterCareProgramsWithHealthTopics(fetchedCarePrograms)

                    allCareProgramsMutableStateFlow.emit(RepositoryResponse.RepositorySuccess(filteredCareProgramsWithHealthTopics))
                }
            }
        } catch (e: Exception) {
            // A missing resource, malformed JSON or failed mapping becomes a RepositoryError value
            // in the flow instead of an exception to the caller.
            allCareProgramsMutableStateFlow.emit(RepositoryResponse.RepositoryError(e))
        }
    }

    override suspend fun getHealthTopicsAndSaveToDB(memberUUID: String) {
        // When the flag is on, neither the resource nor the DAO is touched, so the database keeps
        // whatever it held before.
        if(featureFlagRepository.isFeatureFlagEnabled("Use Empty Mock Care Programs on resources")) {
            healthTopicsMutableStateFlow.emit(emptyList())
            return
        } else {
            // Unlike the other fetch methods, this branch has no try/catch, so resource or parse
            // errors reach the caller.
            resourceProvider.openRawResource(R.raw.mock_health_topics_data).use { inputStream ->
                InputStreamReader(inputStream).use { reader ->
                    val type = object : TypeToken<List<HealthTopicDto>>() {}.type

                    val healthTopicDtos =
                        Gson().fromJson<List<HealthTopicDto>>(reader, type)

                    // Sorting happens before filtering, and negative priorities are dropped:
                    // priorities 2, -1, 0 become -1, 0, 2 and then 0, 2. sortedBy is stable, so
                    // equal priorities keep their JSON order.
                    val healthTopicsList: MutableList<HealthTopic> =
                        mapHealthTopics(healthTopicDtos).sortedBy { it.priority }
                            .filter { it.priority >= 0 }.toMutableList()

                    Timber.d("Loaded mock health topics data $healthTopicsList")

                    // The DAO write comes before the emit.
                    dao.saveHealthTopicsToDB(healthTopicsList)

                    healthTopicsMutableStateFlow.emit(healthTopicsList)

                    Timber.d("_healthTopicsStateFlow emitted ${healthTopicsMutableStateFlow.value}")
                }
            }
        }
    }

    override suspend fun postRequestToEnroll(memberUUID: String, careProgramRequestId: Long) {

    }

    // Always reports success, whatever the input.
    override suspend fun submitHealthGoal(memberUUID: String, healthGoal: String, conditions: List<String>): Boolean {
        return true
    }

    override suspend fun fetchCareProgramRequestsAndSaveToDB(memberUUID: String) {
        try {
            // Runs on the IO dispatcher, which is why the LiveData is updated with postValue
            // rather than setValue.
            withContext(Dispatchers.IO) {
                Timber.d("Fetching mock care programs request data and saving to DB...")
                val isApprovedCareProgramRequestFlagEnabled =
                    featureFlagRepository.isFeatureFlagEnabled("Approved Care Program Requests")

                val isDeniedCareProgramRequestFlagEnabled =
                    featureFlagRepository.isFeatureFlagEnabled("Declined Care Program Requests")

                // Only the declined flag chooses the file: when it is off, the approved data is
                // loaded.
                val responseId = if (isDeniedCareProgramRequestFlagEnabled) {
                    R.raw.mock_care_program_requests_denied_data
                } else {
                    R.raw.mock_care_program_requests_approved_data
                }

                resourceProvider.openRawResource(responseId).use { inputStream ->
                    InputStreamReader(inputStream).use { reader ->

                        val type = object : TypeToken<List<CareProgramRequest>>() {}.type

                        val careProgramRequestsList =
                            Gson().fromJson<List<CareProgramRequest>>(reader, type)

                        dao.saveCareProgramsRequestsToDB(careProgramRequestsList)
                        // Posts what the DAO returns after saving, not the parsed list, so
                        // observers get the stored rows.
                        careProgramRequestMutableLiveData.postValue(
                            dao.getCareProgramRequestsFromDB()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are logged and handed to the handler, not rethrown, and the LiveData keeps
            // its previous value.
            Timber.e("fetchCareProgramsRequestAndSaveToDB ${e.message}")
            HandleNetworkErrorUtil.handleNetworkException(e, "fetchCareProgramsRequestAndSaveToDB")
        }
    }

    // Only the database is cleared: careProgramRequestLiveData still holds the last posted list
    // afterward.
    override suspend fun deleteAllCareProgramRequestsFromDB() {
        try {
            Timber.d("Deleting all care program requests from DB...")
            dao.deleteAllCareProgramRequestsFromDB()
        } catch (e: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(e, "deleteAllCareProgramRequestsFromDB")
        }
    }
}
