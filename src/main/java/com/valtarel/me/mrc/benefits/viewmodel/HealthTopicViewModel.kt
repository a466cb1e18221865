/*
 * Serves a screen with health topics and a care-program list as StateFlows, taken from a
 * repository that Koin resolves according to feature flags. The repository's care-program
 * responses become a sealed list state, and errors are split by whether the device has a network
 * connection. fetchAllCareProgramsAndSaveToDB asks the repository to refresh for the current
 * program user, and new data reaches the screen only through those flows. The repository is looked
 * up again on every call, so the flags in force at that moment decide which one is used.
 */
package com.valtarel.me.mrc.benefits.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.mrc.logger.CareProgramBrowseLoggerFacade
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramType
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.Constants
import com.valtarel.me.util.hasNetworkConnection
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class HealthTopicViewModel(
    val source: CareProgramBrowseSource,
    private val featureFlagRepository: FeatureFlagRepository,
    private val logger: CareProgramBrowseLoggerFacade,
    private val programUserRepository: ProgramUserRepository,
) :
    ViewModel() {

    /**
     * The list state starts at Loading until the repository first emits, then becomes Success or
     * one of the two error kinds.
     */
    sealed class CareProgramListState {
        object Loading : CareProgramListState()
        object NetworkError : CareProgramListState()
        object GenericError : CareProgramListState()

        class Success(val carePrograms: List<CareProgram>) :
            CareProgramListState()
    }

    /**
     * Property initializers run in declaration order once the constructor parameters are set, so
     * featureFlagRepository is usable here.
     */
    private val healthTopicsStateFlow: StateFlow<List<HealthTopic>> =
        selectHealthTopicRepository().healthTopicsStateFlow

    /**
     * WhileSubscribed(500) keeps the upstream mapping active for 500 ms after the last collector
     * leaves, so a quick resubscribe does not restart it.
     */
    private val careProgramListStateFlow: StateFlow<CareProgramListState> = selectHealthTopicRepository()
        .allCareProgramsStateFlow
        .map { response ->
            when (response) {
                is RepositoryResponse.RepositorySuccess -> CareProgramListState.Success(response.value)
                is RepositoryResponse.RepositoryError -> {
                    // Connectivity is checked when the error is mapped, not when the request
                    // failed: an error seen while online becomes GenericError, and one seen
                    // offline becomes NetworkError.
                    if (hasNetworkConnection()) {
                        CareProgramListState.GenericError
                    } else {
                        CareProgramListState.NetworkError
                    }
                }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(500), CareProgramListState.Loading)

    val careProgramListState: StateFlow<CareProgramListState>
        get() = careProgramListStateFlow

    val healthTopicFlow: StateFlow<List<HealthTopic>> = healthTopicsStateFlow

    /**
     * Uses Koin to select a concrete implementation of the [HealthTopicRepository]: the "mock" one when either
     * mock care program feature flag is enabled, otherwise the "remote" one.
     */
    private fun selectHealthTopicRepository(): HealthTopicRepository {
        // If either of the two flags is on, the mock implementation is chosen; only when both are
        // off is the remote one used.
        val mockFlagEnabled =
            featureFlagRepository.isFeatureFlagEnabled("Use Mock Care Programs on resources") || featureFlagRepository.isFeatureFlagEnabled(
                "Use Empty Mock Care Programs on resources"
            )
        val qualifier = if (mockFlagEnabled) "mock" else "remote"
        return KoinJavaComponent.get(HealthTopicRepository::class.java, named(qualifier))
    }

    fun fetchAllCareProgramsAndSaveToDB() {
        viewModelScope.launch {
            // With no program user, or a user without a uuid, the fetch is skipped after logging,
            // and the state flows keep their current values.
            val programUuidValue = programUserRepository.programUser?.uuid
            if (programUuidValue == null) {
                Timber.e("member Uuid is null under HealthTopicsViewModel")
                return@launch
            }

            Timber.d("inside fetching all CareProgramsAndSaveToDB")

            // Nothing is returned here; the refreshed programs appear only through the flows
            // exposed above.
            selectHealthTopicRepository().fetchCareProgramsAndSaveToDB(programUuidValue, Constants.Language.locale)
        }
    }

    /**
     * This method will filter the given care programs by health topic and return the filtered list.
     * This method also filters out 'NOT_AVAILABLE' care programs
    */
    fun loadSpecificHealthTopicCarePrograms(
        topicToFilterTo: HealthTopic,
        allCarePrograms: List<CareProgram>
    ): List<CareProgram> {
        // A program is kept only if its healthTopic is non-null and contains the topic's
        // identifier, and its type is not NOT_AVAILABLE. For example, of two programs tagged with
        // the identifier, one of them NOT_AVAILABLE, only the other is returned. An empty input
        // gives an empty list.
        return allCarePrograms.filter { careProgram ->
            careProgram.healthTopic?.contains(topicToFilterTo.identifier) == true &&
                    careProgram.careProgramType != CareProgramType.NOT_AVAILABLE
        }
    }

    fun logViewAllHealthTopicsTapped() {
        logger.logViewAllHealthTopicsTapped()
    }

    /**
     * The facade method has a different name, logCareProgramTopicTapped, but receives the same
     * topic name.
     */
    fun logHealthTopicCardTapped(healthTopicName: String) {
        logger.logCareProgramTopicTapped(healthTopicName)
    }

    fun logCareProgramCardTapped(careProgramName: String, careProgramId: String) {
        logger.logCareProgramCardTapped(careProgramName, careProgramId)
    }

    fun logCareProgramListInfoTapped() {
        logger.logCareProgramListInfoIconTapped()
    }

    fun logHealthTopicListInfoTapped() {
        logger.logHealthTopicListInfoIconTapped()
    }

    fun logCareProgramImageCardTapped() {
        logger.logCareProgramImageCardTapped()
    }

    fun logCareProgramsHeaderTapped() {
        logger.logCareProgramsHeaderTapped()
    }

}
