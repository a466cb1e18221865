/*
 * Decides, for each change of the medication search text, whether to search. Once the text reaches
 * the view model's minimum length, it sizes and shows the results popup and starts a search.
 * Shorter text hides the popup.
 */
package com.valtarel.me.reminder.reminderSchedule

import com.valtarel.me.R
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class MedicationSearchCollector (val activity: ReminderSchedulingActivity):
    FlowCollector<CharSequence?> {
    override suspend fun emit(value: CharSequence?) {
        // Null emissions are ignored entirely, leaving the query, popup and flag as they were.
        if (value == null) {
            return
        }


        // The prefilled flag swallows exactly one emission and then clears itself, so that
        // emission neither updates the query nor searches.
        if (activity.viewModel.medSearchViewModel.prefilled) {
            activity.viewModel.medSearchViewModel.prefilled = false
        } else {
            activity.viewModel.medSearchViewModel.query.value = value.toString()
            if (value.length >= activity.viewModel.minimumSearchCharacterLimit) {
                Timber.d("Inside started Searching: $value")
                // The popup is matched to the search card's current width before every show.
                activity.medicationSearchResultsPopupWindow.width =
                    activity.medicationSearchCardView.getWidth()
                activity.medicationSearchResultsPopupWindow
                    .showAsDropDown(activity.medicationRecyclerviewPlaceholder)
                activity.viewModel.searchMedications(
                    value.toString(),
                    activity.getString(R.string.medication_search_error)
                )
            } else {
                Timber.d("Inside stopped Searching: $value")
                if (activity.medicationSearchResultsPopupWindow.isShowing()) {
                    activity.medicationSearchResultsPopupWindow.dismiss()
                }
            }
        }
    }
}
