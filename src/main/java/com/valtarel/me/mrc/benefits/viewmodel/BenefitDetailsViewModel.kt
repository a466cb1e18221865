/*
 * Loads one benefit by id for the current program user and publishes the outcome as a UiState
 * through a StateFlow. fetchBenefitDetail first resets the state to Loading. It ends in Error at
 * once when the user uuid or the benefit id is missing. Otherwise it fetches on viewModelScope
 * from whichever repository the feature flag selects at that moment. Nothing is fetched on
 * construction, so the screen has to call fetchBenefitDetail itself.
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BenefitDetailsViewModel constructor(
    private val mockRepository: BenefitsRepository,
    private val remoteRepository: BenefitsRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    private val programUserRepository: ProgramUserRepository,
    val logger: MRCLoggerFacade
) : ViewModel() {

    /**
     * Starts as Loading; only this class writes it, while collectors read it through benefitFlow.
     */
    private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val benefitFlow: StateFlow<UiState> = mutableUiState

    /** Uses the mock repository while the mock data feature flag is on. */
    private fun selectRepository() : BenefitsRepository {
        return if (featureFlagRepository.isFeatureFlagEnabled("Resources Mock Data")) mockRepository
               else remoteRepository
    }

    sealed class UiState {
        object Loading : UiState()
        object Empty : UiState()
        object Error : UiState()
        /**
         * The value is nullable, but fetchBenefitDetail maps a null item to Empty, so it never
         * builds this state with null.
         */
        data class ShowingBenefit(val value: BenefitItem?) : UiState()
    }

    fun fetchBenefitDetail(benefitId: String?) {
        mutableUiState.value = UiState.Loading
        val uuid = programUserRepository.programUser?.uuid

        if (uuid == null) {
            mutableUiState.value = UiState.Error
            return
        }

        if (benefitId == null) {
            mutableUiState.value = UiState.Error
            return
        }

        viewModelScope.launch {
            // The repository is chosen inside each launch, so a change to the flag takes effect on
            // the next fetch.
            val repository = selectRepository()
            val result = repository.fetchIndividualBenefit(uuid, benefitId, Constants.Language.locale)

            // Any result other than IndividualBenefitRetrieved, including a failure result, ends
            // as Error.
            mutableUiState.value = when (result) {
                is BenefitsRepositoryResult.IndividualBenefitRetrieved -> {
                    if (result.benefitItem == null) UiState.Empty
                    else UiState.ShowingBenefit(result.benefitItem)
                }
                else -> UiState.Error
            }
        }
    }
}
