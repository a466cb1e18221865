/*
 * Shows a bottom sheet where the user ticks benefit categories. The sheet reads a category list
 * from its arguments and passes it to an activity-scoped FilterBenefitsViewModel, so other
 * fragments in the host activity share the same instance. Each selection map the view model emits
 * rebuilds the recycler list and updates the reset button. Row toggles go back through updateItem.
 * The show-results and close buttons call finalizeFiltersFlow with true and false, and any
 * emission on closeDialogLiveData dismisses the sheet.
 */
package com.valtarel.me.mrc.benefits.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentBenefitsFilterBinding
import com.valtarel.me.mrc.benefits.data.domain.Category
import com.valtarel.me.mrc.benefits.data.domain.CategoryListWrapper
import com.valtarel.me.mrc.benefits.viewmodel.FilterBenefitsViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

const val CATEGORIES_LIST = "categoriesList"

class FilterBenefitsBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentBenefitsFilterBinding
    private val viewModel: FilterBenefitsViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //inflate the layout using data binding
        binding = FragmentBenefitsFilterBinding.inflate(inflater, container, false)
        //return the root view of the layout
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The caller must store a CategoryListWrapper under CATEGORIES_LIST; its categories are
        // given to the view model before any observer is attached.
        val categoryListWrapper = arguments?.getSerializable(CATEGORIES_LIST) as CategoryListWrapper
        viewModel.setCategories(categoryListWrapper.categories)
        // Each new selection map rebuilds the list. An empty map leaves the previous list and the
        // reset button's state unchanged.
        viewModel.userSelectionFiltersLiveData.observe(viewLifecycleOwner, { filtersMap ->
            if(filtersMap.isNotEmpty()){
                showFilters(filtersMap)
            }
        })

        // Any emission dismisses the sheet; the emitted value itself is ignored.
        viewModel.closeDialogLiveData.observe(viewLifecycleOwner, {
            dialog?.dismiss()
        })

        binding.showResultsButton.setOnClickListener(::onShowResultsClicked)
        binding.filterNavClose.setOnClickListener(::onCloseClicked)
        binding.filterResetButton.setOnClickListener(::onResetClicked)
    }

    private fun showFilters(userSelectedcategories:  HashMap<Category, Boolean>){
        with(binding.filtersRecyclerview) {
            setHasFixedSize(true)
            // A fresh adapter is created for every map, and each toggle reports a (category,
            // selected) pair to updateItem.
            adapter = FiltersListAdapter(userSelectedcategories) { pair->
                viewModel.updateItem(pair.first, pair.second)
            }
            layoutManager = LinearLayoutManager(binding.root.context)
            ((binding.root.parent) as View).apply {
                BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
            }

        }

        updateResetButton(userSelectedcategories)

    }

    private fun onShowResultsClicked(view: View) {
        viewModel.finalizeFiltersFlow(true)
    }

    private fun onCloseClicked(view: View) {
        viewModel.finalizeFiltersFlow(false)
    }

    private fun onResetClicked(view: View) {
        viewModel.resetItems()
    }

    /**
     * Reset is enabled only when at least one category maps to true. For example, with {A=false,
     * B=true} one entry survives the filter, so the button becomes clickable with gray_9 text.
     * When every value is false, it gets gray_5 text and ignores clicks. Text colours are skipped
     * when the fragment has no context.
     */
    private fun updateResetButton(userSelectedcategories:  HashMap<Category, Boolean>){
        val selectedEntries = userSelectedcategories.filter { it.value }
        if(selectedEntries.isEmpty()){
            binding.filterResetButton.isClickable = false
            context?.let {
                binding.filterResetButton.setTextColor(ContextCompat.getColor(it, R.color.gray_5))
            }
        }
        else {
            binding.filterResetButton.isClickable = true
            context?.let {
                binding.filterResetButton.setTextColor(ContextCompat.getColor(it, R.color.gray_9))
            }

        }
    }

}
