/*
 * Loads the current program user's list of benefits and publishes the outcome as a UiState through
 * a StateFlow. A fetch starts as soon as the view model is created. fetchBenefits checks
 * connectivity first, then the user uuid, and only then fetches on viewModelScope from the
 * repository the feature flag selects. It can be called again to retry.
 */
package com.valtarel.me.mrc.benefits.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.mrc.benefits.data.domain.BenefitItem
import com.valtarel.me.mrc.benefits.repository.BenefitsRepository
import com.valtarel.me.mrc.benefits.repository.BenefitsRepositoryResult
import com.valtarel.me.mrc.logger.MRCLoggerFacade
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.Constants
import com.valtarel.me.util.hasNetworkConnection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BenefitsViewModel(
    private val mockRepository: BenefitsRepository,
    private val remoteRepository: BenefitsRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    private val programUserRepository: ProgramUserRepository,
    val logger: MRCLoggerFacade
) : ViewModel()  {

    /** Uses the mock repository while the mock data feature flag is on. */
    private fun selectRepository() : BenefitsRepository {
        return if (featureFlagRepository.isFeatureFlagEnabled("Resources Mock Data")) mockRepository
               else remoteRepository
    }

    sealed class UiState {
        object Loading : UiState()
        object Empty : UiState()
        object Error : UiState()
        object InternetError : UiState()
        data class ShowingBenefits(val value: List<BenefitItem>) : UiState()

    }

    /**
     * Must stay above the init block: Kotlin runs property initializers and init blocks in
     * declaration order, so fetchBenefits would find this flow uninitialized if init came first.
     */
    private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val benefitsFlow: StateFlow<UiState> = mutableUiState

    init {
        fetchBenefits()
    }

    fun fetchBenefits() {

        val uuid = programUserRepository.programUser?.uuid

        // Connectivity is checked before the uuid, so with no network and no user the state is
        // InternetError, not Error. The state is never set back to Loading here, so a retry keeps
        // the previous state until a branch or the result replaces it.
        if (!hasNetworkConnection()) {
            mutableUiState.value = UiState.InternetError
            return
        }

        if (uuid == null) {
            mutableUiState.value = UiState.Error
            return
        }

        viewModelScope.launch {
            val repository = selectRepository()
            val result = repository.fetchBenefits(uuid, 1, 5, Constants.Language.locale)

            mutableUiState.value = when (result) {
                is BenefitsRepositoryResult.BenefitsRetrieved -> {
                    // An empty list becomes Empty, so ShowingBenefits always holds at least one
                    // item; any other result type becomes Error.
                    if (result.benefitItems.isEmpty()) UiState.Empty
                    else UiState.ShowingBenefits(result.benefitItems)

                }
                else -> UiState.Error
            }
        }
    }
}
