/*
 * Turns each state emitted by the benefits flow into a call on the fragment it was built with:
 * with no connection the retry view is shown, loaded benefits are drawn and then re-filtered by
 * the user's current selection, and empty or other states are only logged.
 */
package com.valtarel.me.mrc.benefits.ui

import com.valtarel.me.mrc.benefits.viewmodel.CategorizedBenefitsViewModel
import com.valtarel.me.util.hasNetworkConnection

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

internal class StateCollector(private val fragment: BenefitsScreenFragment) : FlowCollector<CategorizedBenefitsViewModel.UiState> {
    override suspend fun emit(value: CategorizedBenefitsViewModel.UiState) {
        when {
            // Checked before the state itself, so without a connection even a loaded state shows
            // the retry view.
            hasNetworkConnection().not() -> fragment.showNoConnectionView()
            value is CategorizedBenefitsViewModel.UiState.ShowingBenefits -> {
                fragment.showBenefits(value.value)
                // Reapplying the selection after drawing keeps an earlier filter choice when fresh
                // data arrives; a null value leaves the full list.
                fragment.filterViewModel.userSelectionFiltersLiveData.value?.let {
                    fragment.applyFilters(it)
                }
            }
            value is CategorizedBenefitsViewModel.UiState.Empty -> Timber.e("Benefits list was empty. We shouldn't have made it to this screen.")
            else -> Timber.e("Unknown error from BenefitsScreenFragment")
        }
    }
}
