/*
 * Loads the current program user's benefits and flattens them into one display list, in which each
 * category appears as an entry just before the first benefit that belongs to it. fetchBenefits
 * picks the mock or remote repository by a feature flag. On success it publishes the categories in
 * first-seen order through LiveData and then emits the list through the state flow. Any other
 * result, or a missing user UUID, ends in Error.
 */
package com.valtarel.me.mrc.benefits.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.mrc.benefits.data.domain.BenefitItem
import com.valtarel.me.mrc.benefits.data.domain.BenefitListItem
import com.valtarel.me.mrc.benefits.data.domain.Category
import com.valtarel.me.mrc.benefits.repository.BenefitsRepository
import com.valtarel.me.mrc.benefits.repository.BenefitsRepositoryResult
import com.valtarel.me.mrc.logger.MRCLoggerFacade
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.Constants

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CategorizedBenefitsViewModel(
    private val mockRepository: BenefitsRepository,
    private val remoteRepository: BenefitsRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    private val programUserRepository: ProgramUserRepository,
    val logger: MRCLoggerFacade
) : ViewModel() {

    sealed class UiState {
        object Loading : UiState()
        data class ShowingBenefits(val value: List<BenefitListItem>) : UiState()
        object Error : UiState()
        object Empty : UiState()
    }

    private val benefitsState = MutableStateFlow<UiState>(UiState.Loading)

    val benefitsFlow: StateFlow<UiState> = benefitsState

    private val categoriesMutableLiveData =
        MutableLiveData<List<Category>>(emptyList())

    val categoriesLiveData: LiveData<List<Category>> = categoriesMutableLiveData

    fun fetchBenefits() {
        val pageNum = 1
        // Asking for page 1 at one million items gets the whole list from one call, and no later
        // page is ever requested.
        val pageSize = 1000000
        val programUser: ProgramUser? = programUserRepository.programUser
        val memberUUID = programUser?.uuid

        // Without a UUID there is nothing to query, so no coroutine is started and the state goes
        // straight to Error.
        memberUUID?.let {
            viewModelScope.launch {
                // viewModelScope runs on the main dispatcher, which publishCategories needs
                // because it sets LiveData.value directly; the mock data flag is read again on
                // every fetch.
                benefitsState.value =
                    when (val result =
                        selectRepository().fetchBenefits(
                            memberUUID,
                            pageNum,
                            pageSize,
                            Constants.Language.locale
                        )) {
                        is BenefitsRepositoryResult.BenefitsRetrieved -> {
                            val listItems = buildListItems(result.benefitItems)
                            publishCategories(listItems)
                            UiState.ShowingBenefits(listItems)
                        }
                        else -> UiState.Error
                    }
            }
        } ?: run {
            benefitsState.value = UiState.Error
        }

    }

    /**
     * Keeps the given order and inserts a Category copy (name and uuid) before the first item of
     * each category not yet seen, matched by equality. Items are not regrouped: A in X, B in Y and
     * C in X give [X, A, Y, B, C].
     */
    private fun buildListItems(items: List<BenefitItem>): List<BenefitListItem> {
        //Categorized items, to be displayed in the UI
        val categorizedItems: MutableList<BenefitListItem> = mutableListOf()
        val addedCategories: MutableList<Category> = mutableListOf()

        for (item in items) {
            val category: Category = item.category

            //check if category has added to list (to be displayed) yet
            if (!addedCategories.contains(category)) {
                addedCategories.add(category)

                //If not present add to ordered list, so it can be displayed in UI
                categorizedItems.add(
                    Category(
                        category.name,
                        category.uuid
                    )
                )
            }
            categorizedItems.add(item)
        }

        return categorizedItems
    }

    // Only extract the category entries of the currently fetched benefits
    private fun publishCategories(categorizedBenefitItems: List<BenefitListItem>) {
        // Picks out the entries that buildListItems inserted, so the categories are distinct and
        // in first-appearance order; an empty benefit list publishes an empty list.
        val distinctCategories: MutableList<Category> = mutableListOf()

        for (categorizedItem in categorizedBenefitItems) {
            if (categorizedItem is Category) {
                distinctCategories.add(categorizedItem)
            }
        }
        categoriesMutableLiveData.value = distinctCategories
    }

    // Use mock data if mock data flag is enabled
    private fun selectRepository(): BenefitsRepository =
        if (featureFlagRepository.isFeatureFlagEnabled("Resources Mock Data"))
            mockRepository
        else
            remoteRepository
}
