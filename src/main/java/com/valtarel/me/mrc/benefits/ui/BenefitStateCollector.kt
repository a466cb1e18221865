/*
 * Maps each UiState from the benefit details flow onto the fragment's views, so collecting this
 * flow decides what the screen shows.
 */
package com.valtarel.me.mrc.benefits.ui

import android.view.View
import com.valtarel.me.mrc.benefits.viewmodel.BenefitDetailsViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class BenefitStateCollector(private val fragment: BenefitsDetailsFragment) :
    FlowCollector<UiState> {
    override suspend fun emit(state: UiState) {
        when (state) {
            is UiState.Loading -> {
                fragment.binding.progressBar.visibility = View.VISIBLE
            }
            is UiState.ShowingBenefit -> {
                fragment.showBenefit(state.value)
            }
            else -> {
                fragment.showBenefit(null)
            }
        }
    }
}
