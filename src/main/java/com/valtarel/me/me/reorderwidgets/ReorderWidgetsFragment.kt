/*
 * Shows a bottom sheet where the user drags widgets into a new order, then saves it. The keys to
 * sort come from the arguments and are passed into ReorderWidgetsViewModel when it is created.
 * Each list emitted by sortOrderForUI builds a new ReorderWidgetsAdapter, and ItemTouchHelper
 * sends drag moves to it. Saving goes through the reorder view model, then the activity-scoped
 * MeViewModel is told to refresh.
 */
package com.valtarel.me.me.reorderwidgets

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentReorderWidgetsBinding
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.me.viewmodel.MeViewModel
import com.valtarel.me.util.di.getUserSessionScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.get
import org.koin.java.KoinJavaComponent

/**
 * The widgetsToSort array is kept in the arguments, so a sheet the system re-creates gets it back,
 * and is handed on to the reorder view model through the Koin parameters below.
 */
class ReorderWidgetsFragment() : BottomSheetDialogFragment() {

    /**
     * bundleOf stores the array as a Serializable, which the getter below reads back.
     */
    constructor(widgetsToSort: Array<WidgetKey>) : this() {
        arguments = bundleOf(WIDGETS_TO_SORT to widgetsToSort)
    }

    // The Me tab's view model belongs to the activity, so a re-created sheet finds the same one.
    private val meViewModel: MeViewModel by activityViewModel()

    /**
     * The getSerializable(String) overload is deprecated from API 33, and casting the Serializable
     * it returns to a generic array is unchecked. requireArguments throws if the no-argument
     * constructor was used and no arguments were set.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private val widgetsToSort: Array<WidgetKey>
        get() = requireArguments().getSerializable(WIDGETS_TO_SORT) as Array<WidgetKey>

    /**
     * The view model is created lazily on first access, and the keys are read from the arguments
     * only at that point.
     */
    private val reorderViewModel: ReorderWidgetsViewModel by viewModel {
        parametersOf(widgetsToSort)
    }

    private lateinit var binding: FragmentReorderWidgetsBinding
    private lateinit var adapter: ReorderWidgetsAdapter
    /**
     * Both dependencies are resolved when the fragment is constructed, so the user session scope
     * must already exist.
     */
    private val flagChecker: FirebaseFlagChecker = KoinJavaComponent.get(FirebaseFlagChecker::class.java)
    val userPrefs: SharedPreferences =
        getUserSessionScope().get(SharedPreferences::class.java, named("PER_USER_PREFERENCES"))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReorderWidgetsBinding.inflate(inflater)

        // The dialog already exists here, because the dialog fragment creates it before the view.
        // The listener runs each time the sheet is shown.
        dialog?.setOnShowListener { dialogInterface ->

            val bottomSheetDialog = dialogInterface as BottomSheetDialog

            // This is the bottom sheet
            val containerBottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            containerBottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Opening fully expanded shows the whole list rather than the sheet's peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // the recycler view inside the bottom sheet

            bottomSheetDialog.window?.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
                // With nested scrolling off, the list does not dispatch nested scroll events to
                // the sheet's behavior.
                isNestedScrollingEnabled = false
            }
        }

        setupRecycler()

        // The order of steps: the click is reported first, then the order is saved, the sheet
        // dismissed, and last the disappearance is reported and the feed re-reads the sort order,
        // so it reflects any reordering made here.
        binding.save.setOnClickListener {
            reorderViewModel.onWidgetSortSaveButtonClicked()
            reorderViewModel.saveWidgetOrder()
            dismiss()
            meViewModel.onWidgetSortSheetDisappeared()
            meViewModel.refreshSortOrder()
        }

        return binding.root
    }

    /**
     * Unlike dismiss(), this still works after the state has been saved, at the cost of losing
     * that dismissal on restore.
     */
    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    fun setupRecycler() {
        val callback = object : ItemTouchHelper.Callback() {

            override fun getMovementFlags(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder
            ): Int {
                // Only vertical drags are allowed. A swipe value of 0 means onSwiped is never
                // triggered.
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onMove(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
                target: androidx.recyclerview.widget.RecyclerView.ViewHolder
            ): Boolean {
                // Positions can be NO_POSITION (-1) while a layout is pending, and they are passed
                // on unchanged. Returning true tells ItemTouchHelper that the item moved.
                return adapter.onItemMove(
                    viewHolder.bindingAdapterPosition,
                    target.bindingAdapterPosition
                )
            }

            override fun onSwiped(
                viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
                direction: Int
            ) {
                // Swiping is disabled, nothing to do
            }
        }

        val touchHelper = ItemTouchHelper(callback)

        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        touchHelper.attachToRecyclerView(binding.recyclerView)

        // The flow is collected only while the fragment is resumed. Each emission replaces the
        // whole adapter, and the adapter is handed touchHelper so its rows can start drags.
        lifecycleScope.launchWhenResumed {
            reorderViewModel.sortOrderForUI.collect {
                adapter =
                    ReorderWidgetsAdapter(reorderViewModel, touchHelper, flagChecker, meViewModel.trackerPreference, meViewModel)
                binding.recyclerView.adapter = adapter
            }
        }
    }

    companion object {
        /**
         * Bundle key for the array of widgets to sort.
         */
        private const val WIDGETS_TO_SORT = "widgets_to_sort"
    }
}
