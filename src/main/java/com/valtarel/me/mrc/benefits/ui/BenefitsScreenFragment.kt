/*
 * Shows the categorized benefits list in a two-column grid and lets the user filter it by category
 * from the options menu. The activity-scoped benefits view model is fetched on every start, and
 * its state flow is collected through StateCollector, which calls back into showNoConnectionView,
 * showBenefits and applyFilters. The filter view model is shared with the filter screen, so
 * filters chosen there arrive through appliedFiltersLiveData, which rebuilds the list from the
 * cached benefit state and refreshes the menu icon.
 */
package com.valtarel.me.mrc.benefits.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentBenefitsScreenBinding
import com.valtarel.me.mrc.benefits.data.domain.BenefitItem
import com.valtarel.me.mrc.benefits.data.domain.BenefitListItem
import com.valtarel.me.mrc.benefits.data.domain.Category
import com.valtarel.me.mrc.benefits.data.domain.CategoryListWrapper
import com.valtarel.me.mrc.benefits.viewmodel.CategorizedBenefitsViewModel
import com.valtarel.me.mrc.benefits.viewmodel.FilterBenefitsViewModel
import com.valtarel.me.mrc.contentLibrary.ui.ListItemType

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BenefitsScreenFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so other screens in that activity get the same instance and
     * the same cached state.
     */
    private val benefitsViewModel: CategorizedBenefitsViewModel by activityViewModel()
    internal val filterViewModel: FilterBenefitsViewModel by activityViewModel()
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: FragmentBenefitsScreenBinding

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.benefit_screen_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBenefitsScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.filter_benefits) {
            // Passes the categories the view model currently holds, wrapped so they fit in the
            // argument bundle.
            findNavController().navigate(
                R.id.filterBenefitsFragment,
                bundleOf("categoriesList" to CategoryListWrapper(benefitsViewModel.categoriesLiveData.value))
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs again after each invalidateOptionsMenu call made by the observers in onViewCreated.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val filtersMenuItem = menu.findItem(R.id.filter_benefits)
        // The filter item is made visible only when there are two or more categories.
        if (benefitsViewModel.categoriesLiveData.value?.isNotEmpty() == true && benefitsViewModel.categoriesLiveData.value!!.size > 1) {
            filtersMenuItem.isVisible = true
        }
        context?.let { context ->
            filterViewModel.appliedFiltersLiveData.value?.let { appliedFilters ->
                if (appliedFilters.filter { appliedFilter -> appliedFilter.value }.isNotEmpty()) {
                    filtersMenuItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_filter_selected)
                    return
                }
            }
            // Reached when there are no applied filters or none of them is true.
            filtersMenuItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_filter)
        }
    }

    /**
     * Log as soon as the screen appears.
     */
    override fun onResume() {
        super.onResume()
        benefitsViewModel.logger.logBenefitsScreenAppeared()
    }

    override fun onStart() {
        super.onStart()
        // Refetches each time the fragment starts, including when coming back from the filter or
        // details screen.
        benefitsViewModel.fetchBenefits()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        binding.noConnection.setTitleText(R.string.page_unable_to_load)
        binding.noConnection.setOnClickListener { view -> retryFetch(view) }
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            benefitsViewModel.benefitsFlow.collect(
                StateCollector(
                    this@BenefitsScreenFragment
                )
            )
        }
        benefitsViewModel.categoriesLiveData.observe(viewLifecycleOwner) {
            // Triggers onPrepareOptionsMenu so the filter item's visibility follows the loaded
            // categories.
            activity?.invalidateOptionsMenu()
        }
        filterViewModel.appliedFiltersLiveData.observe(viewLifecycleOwner) { filtersMap ->
            if (filtersMap.isNotEmpty()) {
                applyFilters(filtersMap)
                activity?.invalidateOptionsMenu()
            }
        }
    }

    private fun retryFetch(view: View?) {
        // Same fetch as onStart; the new state reaches the screen through benefitsFlow and
        // StateCollector.
        benefitsViewModel.fetchBenefits()
    }

    /**
     * Swaps the list for the retry view; clicking that view calls retryFetch.
     */
    fun showNoConnectionView() {
        binding.apply {
            noConnection.visibility = View.VISIBLE
            benefitsRecycler.visibility = View.GONE
        }
    }

    internal fun showBenefits(benefitsList: List<BenefitListItem>) {
        // A new adapter and layout manager are built on every call, replacing the previous ones;
        // tapping a benefit logs its uuid and opens the details screen with that uuid.
        BenefitsListAdapter(benefitsList, { benefitItem: BenefitItem ->
            benefitsViewModel.logger.logBenefitTappedFromDedicated(benefitItem.uuid)
            findNavController().navigate(
                R.id.benefitsDetailsFragment,
                bundleOf("benefitItemUuid" to benefitItem.uuid)
            )
        }).also { adapter ->
            binding.benefitsRecycler.adapter = adapter
            GridLayoutManager(binding.root.context, SPAN_COUNT).also { layoutManager ->
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (ListItemType.valueOf(adapter.getItemViewType(position))) {
                            ListItemType.BENEFIT -> BENEFIT_SPAN
                            ListItemType.CATEGORY -> CATEGORY_SPAN
                        }
                    }
                }
                binding.benefitsRecycler.layoutManager = layoutManager
            }
        }
    }

    internal fun applyFilters(filtersMap: HashMap<Category, Boolean>) {
        val resultantList = ArrayList<BenefitListItem>()
        // Works only on a ShowingBenefits state; for any other state the list is left unchanged.
        benefitsViewModel.benefitsFlow.value.let {
            if (it is CategorizedBenefitsViewModel.UiState.ShowingBenefits) {
                // When every entry is false, the full unfiltered list is shown.
                if (filtersMap.filter { it.value }.isEmpty()) {
                    showBenefits(it.value)
                } else {
                    // The outer loop runs over the selected categories, so results are grouped by
                    // filter: with A and B selected, A's header and benefits come first, then B's,
                    // in the map's iteration order rather than the original list order.
                    filtersMap.filter { it.value }.forEach { filter ->
                        it.value.forEach { benefitListItem ->
                            if (benefitListItem is BenefitItem && benefitListItem.category.uuid == filter.key.uuid) {
                                resultantList.add(benefitListItem)
                            } else if (benefitListItem is Category && benefitListItem.uuid == filter.key.uuid) {
                                resultantList.add(benefitListItem)
                            }
                        }
                    }
                    showBenefits(resultantList)
                }
            }
        }
    }

    companion object {
        /**
         * Column count of the grid; the two spans below are measured against it.
         */
        const val SPAN_COUNT = 2
        const val BENEFIT_SPAN = 1
        const val CATEGORY_SPAN = 2
    }
}
