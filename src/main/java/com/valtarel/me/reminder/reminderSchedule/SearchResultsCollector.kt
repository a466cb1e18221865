package com.valtarel.me.reminder.reminderSchedule

import android.os.Handler
import android.os.Looper

import com.valtarel.me.reminder.medication.model.MedicationSearchResults

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class SearchResultsCollector(
    private val activity: ReminderSchedulingActivity
) : FlowCollector<List<MedicationSearchResults>> {


    override suspend fun emit(value: List<MedicationSearchResults>) {
        Timber.d("Inside filteredResults.collect UI with results size: ${value.size}")
        // The resize runs after the adapter update and is posted to the main looper. The layout
        // request comes first, so adjustDropdownHeight works from updated measurements.
        activity.medSearchResultsAdapter.updateItems(
            value
        ) {
            // This block of code will be executed after the items have been updated
            Handler(Looper.getMainLooper()).post {
                Timber.d("Inside Handler - updateItems")
                activity.binding.root.requestLayout() // Force layout to update after item result updates
                activity.adjustDropdownHeight(activity.medicationSearchResultsPopupWindow) // Use updated measurements from adjusting layout
            }
        }

        // Below minimumSearchCharacterLimit, a showing popup is dismissed. This check runs right
        // after updateItems returns, before the posted block.
        if (activity.medicationSearchName.text.toString()
                .length < activity.viewModel.minimumSearchCharacterLimit
        ) {
            if (activity.medicationSearchResultsPopupWindow.isShowing) {
                activity.medicationSearchResultsPopupWindow.dismiss()
            }
        }
    }
}
