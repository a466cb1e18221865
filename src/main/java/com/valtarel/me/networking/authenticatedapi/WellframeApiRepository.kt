/*
 * Keeps a local store of care programs, enrolled program ids, care program requests and health
 * topics in step with the remote service, and exposes them to observers. Each fetch method calls
 * the service, stops on a non-success response or a null body, reshapes the result (maps, filters,
 * sorts) and writes it through the DAO. The two care program flows are derived from DAO queries,
 * so they re-emit whenever those tables change. Requests and health topics are also pushed into a
 * LiveData and a StateFlow right after saving. Most methods catch exceptions and report them to
 * HandleNetworkErrorUtil; postRequestToEnroll throws instead.
 */
package com.valtarel.me.networking.authenticatedapi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtarel.me.R
import com.valtarel.me.activation.data.HealthGoalRequestBody
import com.valtarel.me.common.APIDateFormat
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.mrc.benefits.repository.RepositoryUtil
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.mrc.careprograms.data.CareProgramRequestBody
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.mrc.careprograms.data.mapHealthTopics
import com.valtarel.me.ui.profile.db.CareProgramDao
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.EnrolledCareProgramId
import com.valtarel.me.util.HandleNetworkErrorUtil
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.TimeUtils

import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import timber.log.Timber

class WellframeApiRepository(
    private val careProgramDao: CareProgramDao,
    private val wellframeApiService: WellframeApiService,
    private val resourceProvider: ResourceProvider,
    private val featureFlagRepository: FeatureFlagRepository
) : HealthTopicRepository {

    override var triggeredFromApproval = false

    /**
     * Starts as an empty list and is only updated by getHealthTopicsAndSaveToDB; callers see it
     * through the read-only view below.
     */
    private val _healthTopicsStateFlow = MutableStateFlow<List<HealthTopic>>(emptyList())
    override val healthTopicsStateFlow: StateFlow<List<HealthTopic>> = _healthTopicsStateFlow

    // Subscribe List of all care programs
    override val allCareProgramsStateFlow: Flow<RepositoryResponse<List<CareProgram>>> =
        careProgramDao.getCareProgramsFromDB().map { list ->
            if (list.isEmpty()) {
                // An empty table is reported as an error rather than an empty success, so
                // collectors get RepositoryError both before the first save and after every row is
                // deleted.
                RepositoryResponse.RepositoryError(Exception("No care programs found"))
            } else {
                RepositoryResponse.RepositorySuccess(list)
            }
        }

    // Subscribe to enrolled care programs
    override val enrolledCareProgramsStateFlow: Flow<RepositoryResponse<List<CareProgram>>> =
        careProgramDao.getEnrolledCareProgramIdsFromDB().map { list ->
            if (list.isEmpty()) {
                // Same empty-to-error rule as above, so clearing the enrolled table makes this
                // flow emit an error.
                RepositoryResponse.RepositoryError(Exception("No care programs found"))
            } else {
                RepositoryResponse.RepositorySuccess(list)
            }
        }

    /**
     * Has no initial value, so observers receive nothing until a request fetch or an enrollment
     * request posts a list. postValue is used so background coroutines can update it.
     */
    private val mutableCareProgramRequestLiveData = MutableLiveData<List<CareProgramRequest>>()
    override val careProgramRequestLiveData: LiveData<List<CareProgramRequest>>
        get() = mutableCareProgramRequestLiveData

    /**
     * Always tags the error with the fetchCareProgramsAndSaveToDB context, whichever exception is
     * passed in.
     */
    private fun handleFetchError(exception: Exception) {
        HandleNetworkErrorUtil.handleNetworkException(exception, "fetchCareProgramsAndSaveToDB")
    }

    /**
     * Reads a raw JSON resource instead of the network, filters it through the same health topic
     * check as the network paths and saves it. It does not touch the enrolled id table or set any
     * status.
     */
    private suspend fun loadMockCareProgramsAndSaveToDB(resourceId: Int) {
        try {
            Timber.d("Loading mock care programs data and saving to DB...")

            resourceProvider.openRawResource(resourceId).use { inputStream ->
                InputStreamReader(inputStream).use { reader ->
                    val listType = object : TypeToken<List<CareProgram>>() {}.type
                    val careProgramDataList: List<CareProgram> = Gson().fromJson(reader, listType)

                    val filteredCareProgramDataList =
                        RepositoryUtil().filterCareProgramsWithHealthTopics(careProgramDataList)

                    careProgramDao.saveCareProgramsToDB(filteredCareProgramDataList)
                }
            }
        } catch (exception: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(
                exception,
                "loadMockCareProgramsAndSaveToDB"
            )
        }
    }

    /**
     * Failures are only reported, so a caller cannot tell whether the table was actually cleared.
     */
    override suspend fun deleteAllCareProgramRequestsFromDB() {
        try {
            Timber.d("Deleting all care program requests from DB...")

            careProgramDao.deleteAllCareProgramRequestsFromDB()
        } catch (exception: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(
                exception,
                "deleteAllCareProgramRequestsFromDB"
            )
        }
    }

    /**
     * Clears the care programs table only; requests, enrolled ids and health topics are left as
     * they are.
     */
    suspend fun deleteCareProgramsDB() {
        try {
            Timber.d("inside deleteCareProgramsDB, deleting data from DB...")
            // Deleting existing data in the database
            careProgramDao.deleteAllCarePrograms()
        } catch (exception: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(exception, "deleteCareProgramsDB")
        }
    }

    override suspend fun fetchCareProgramRequestsAndSaveToDB(memberUUID: String) {
        try {
            Timber.d("Well frame Api Repository inside fetchCareProgramRequestsAndSaveToDB")
            val apiResponse = wellframeApiService.fetchCareProgramRequests(memberUUID)
            // A non-success response is only logged here and is not passed to
            // HandleNetworkErrorUtil, and the LiveData keeps its previous value.
            if (!apiResponse.isSuccessful) {
                Timber.e("fetchCarePrograms response is not successful " + apiResponse.message())
                return
            }
            val response = apiResponse.body() ?: return
            Timber.d("inside fetchCareProgramRequestsAndSaveToDB response success $response")
            //sort by approved/denied date
            val sortedList = response.sortedByDescending {
                // Orders newest first by the date that settled the request, falling back to the
                // request date. For example, a request approved on day 10 but requested on day 1
                // sorts ahead of one that was only requested on day 5.
                val dateStr = it.approvedOn ?: it.deniedOn ?: it.requestedOn
                // Any exception thrown while parsing one entry ends the whole fetch in the catch
                // below, so nothing from that response is saved.
                val date = APIDateFormat.getInstance().parse(dateStr)
                TimeUtils.toLocalDate(date)
            }
            Timber.d("inside fetchCareProgramRequestsAndSaveToDB sorted $sortedList")

            careProgramDao.saveCareProgramsRequestsToDB(sortedList)
            // Posts the list as the DAO returns it after saving, not the in-memory sortedList.
            val updatedList = careProgramDao.getCareProgramRequestsFromDB()
            mutableCareProgramRequestLiveData.postValue(updatedList)
        } catch (exception: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(
                exception,
                "fetchCareProgramRequestsAndSaveToDB"
            )
        }
    }

    override suspend fun fetchCareProgramsAndSaveToDB(memberUUID: String, lang: String) {
        try {
            Timber.d("Well frame Api Repository inside fetchCareProgramsAndSaveToDB")
            val apiResponse = wellframeApiService.fetchCarePrograms(memberUUID, lang)
            if (!apiResponse.isSuccessful) {
                Timber.e("fetchCarePrograms response is not successful " + apiResponse.message())
                handleFetchError(Exception(apiResponse.message()))
                return
            }
            val response = apiResponse.body() ?: return
            Timber.d("fetchCareProgramsAndSaveToDB response success")

            // One entry that fails to convert is dropped instead of aborting the batch. For
            // example, five entries with one failure leave four to save.
            val mappedResponse = response.mapNotNull {
                try {
                    it.toCareProgram()
                } catch (exception: Exception) {
                    Timber.e("fetchCarePrograms Parsing care program failed ${exception.message} ")
                    null
                }
            }
            //get filtered list
            val filteredResponse =
                RepositoryUtil().filterCareProgramsWithHealthTopics(mappedResponse)
            //get care programs which are no longer returned from API
            val removedCarePrograms = careProgramDao.getCareProgramsFromDB().first().filter {
                it !in filteredResponse
            }
            //Delete removed care programs which are not enrolled. Enrolled care programs should not be removed.
            careProgramDao.deleteCarePrograms(removedCarePrograms.filter {
                // Stored programs with ENROLLED status are kept even when the API no longer
                // returns them.
                it.status != CareProgramEnrollmentStatus.ENROLLED
            })

            // Runs after the delete, so the table ends up holding the new filtered list plus any
            // kept enrolled rows.
            careProgramDao.saveCareProgramsToDB(filteredResponse)
        } catch (exception: Exception) {
            Timber.e("fetchCarePrograms response exception ${exception.message} ")
            handleFetchError(exception)
        }
    }

    suspend fun fetchEnrolledCareProgramsAndSaveToDB(memberId: Long) {
        try {
            // The whole branch runs on the IO dispatcher. When the flag is on, the mock data
            // replaces the network call entirely and the enrolled id table is not updated.
            withContext(Dispatchers.IO) {
                if (featureFlagRepository.isFeatureFlagEnabled("Profile - Show Mock Care Programs")) {
                    loadMockCareProgramsAndSaveToDB(R.raw.mock_care_program_data)
                } else {
                    Timber.d("inside calling fetchEnrolledCarePrograms")
                    val apiResponse = wellframeApiService.fetchEnrolledCarePrograms(memberId)
                    if (apiResponse.isSuccessful) {
                        // return@withContext leaves only this block, so a null body ends the call
                        // with every table unchanged.
                        val response = apiResponse.body() ?: return@withContext
                        Timber.d("inside fetchEnrolledCarePrograms response.isSuccessful, mapping icon/color and saving to DB...")

                        //get filtered list
                        val filteredResponse =
                            RepositoryUtil().filterCareProgramsWithHealthTopics(response)
                        val mappedResponse = filteredResponse.map {
                            // Every program returned by this endpoint is marked ENROLLED before
                            // any id is derived or any row is saved.
                            it.copy(status = CareProgramEnrollmentStatus.ENROLLED)
                        }
                        val enrolledCareProgramIds =
                            mappedResponse.map { EnrolledCareProgramId(it.careProgramId) }
                        val existingCareProgramIds =
                            careProgramDao.getExistingCareProgramIds(enrolledCareProgramIds.map { it.careProgramId })
                        // Programs whose id is already stored are not saved again, so this call
                        // does not set those existing rows to ENROLLED.
                        val carePrograms =
                            mappedResponse.filter { it.careProgramId !in existingCareProgramIds }

                        // For example, if three programs come back and two are already stored,
                        // only one is saved here, but all three ids are written below.
                        if (carePrograms.isNotEmpty()) {
                            careProgramDao.saveCareProgramsToDB(carePrograms)
                        }

                        // Deleting before saving makes the id table match exactly this response,
                        // which drops ids that are no longer enrolled.
                        careProgramDao.deleteAllEnrolledCareProgramIds()
                        careProgramDao.saveEnrolledCareProgramIdsToDB(enrolledCareProgramIds)
                    } else {
                        // A non-success response is reported through the null-response handler,
                        // and both tables stay as they were.
                        HandleNetworkErrorUtil.handleNullResponseException("fetchEnrolledCareProgramsAndSaveToDB")
                    }
                }
            }
        } catch (exception: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(
                exception,
                "fetchEnrolledCareProgramsAndSaveToDB"
            )
        }
    }

    override suspend fun getHealthTopicsAndSaveToDB(memberUUID: String) {
        try {
            val apiResponse = wellframeApiService.fetchHealthTopics(memberUUID)
            if (!apiResponse.isSuccessful) {
                Timber.e("fetchHealthTopics response is not successful " + apiResponse.message() + " ")
                HandleNetworkErrorUtil.handleNullResponseException("getHealthTopicsAndSaveToDB")
                return
            }
            // A null body returns without an error report or an emission.
            val response = apiResponse.body() ?: return
            Timber.d("inside getHealthTopicsAndSaveToDB response.isSuccessful, mapping and saving to DB...")
            // map to health topics object
            val healthTopics = mapHealthTopics(response)
                .sortedBy { it.priority }.toMutableList()                 // Sort by priority
                .filter { it.priority >= 0 }.toMutableList() // Filter healthTopic priorities that are less than 0
            Timber.d("Loaded real health topics data $healthTopics")

            careProgramDao.saveHealthTopicsToDB(healthTopics)
            // Emitted after the DB save. A StateFlow does not notify collectors again when the new
            // list equals the current one.
            _healthTopicsStateFlow.emit(healthTopics)
            Timber.d("_healthTopicsStateFlow emitted ${_healthTopicsStateFlow.value}")
        } catch (exception: Exception) {
            // The caught exception is not passed on; every failure here is reported as a null
            // response.
            HandleNetworkErrorUtil.handleNullResponseException("getHealthTopicsAndSaveToDB")
        }
    }

    /**
     * Service exceptions and non-success responses reach the caller, unlike the fetch methods. A
     * null body returns without touching the DAO or the LiveData.
     */
    override suspend fun postRequestToEnroll(memberUUID: String, careProgramRequestId: Long) {
        Timber.d("Well frame ApiRepository inside postRequestToEnroll")
        val apiRequestBody = CareProgramRequestBody(careProgramRequestId.toString())
        val apiResponse = wellframeApiService.postRequestToEnroll(memberUUID, apiRequestBody)
        if (!apiResponse.isSuccessful) {
            // Handle specific HTTP error response
            HandleNetworkErrorUtil.handleNullResponseException("postRequestToEnroll")
            // The error is reported first and then thrown with the HTTP message, so the caller can
            // react to the failure.
            throw Exception(apiResponse.message())
        }
        val response = apiResponse.body() ?: return
        Timber.d("postRequestToEnroll response success")
        try {
            // The program whose id equals careProgramRequestId is marked REQUESTED, using the same
            // id that was sent to the service. A DAO failure is logged so the insert below still
            // runs.
            careProgramDao.updateSpecificCareProgram(
                careProgramRequestId,
                CareProgramEnrollmentStatus.REQUESTED
            )
        } catch (exception: Exception) {
            Timber.e("updateSpecificCareProgram in dao failed " + exception.message)
        }

        try {
            // The response body is stored as a new request row; a failure here is logged only.
            careProgramDao.insertCareProgramRequest(response)
        } catch (exception: Exception) {
            Timber.e("inserting new care program request in dao failed " + exception.message)
        }

        // Not wrapped in a try, so a failure reading back the list propagates to the caller.
        val updatedList = careProgramDao.getCareProgramRequestsFromDB()
        mutableCareProgramRequestLiveData.postValue(updatedList)
    }

    override suspend fun submitHealthGoal(
        memberUUID: String,
        healthGoal: String,
        conditions: List<String>
    ): Boolean {
        try {
            Timber.d("Well frame Api Repository inside submitHealthGoal")
            val apiRequestBody = HealthGoalRequestBody(memberUUID, healthGoal, conditions)

            val apiResponse = wellframeApiService.putHealthGoal(memberUUID, apiRequestBody)

            // Returns true only for a successful response, and the body is ignored. A non-success
            // response and any exception both give false.
            return if (apiResponse.isSuccessful) {
                Timber.d("submit health goal is success")
                true
            } else {
                Timber.e("submit health goal failed")
                false
            }
        } catch (exception: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(exception, "submitHealthGoal")
            return false
        }
    }
}
