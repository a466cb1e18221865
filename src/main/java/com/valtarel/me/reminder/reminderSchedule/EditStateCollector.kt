/*
 * Maps each edit state from the scheduling view model onto the screen. Editing, Success and
 * ServerError hide the loading indicator, and Loading shows it. Success also sets RESULT_OK and
 * finishes the activity, and ServerError shows the default error dialog. A ValidationError moves
 * focus to the failing component and scrolls the container to its index.
 */
package com.valtarel.me.reminder.reminderSchedule

import android.app.Activity
import android.view.View
import android.widget.EditText

import com.google.android.material.card.MaterialCardView
import com.valtarel.me.R
import com.valtarel.me.model.Type
import com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel
import com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationNameComponentViewModel
import com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationSearchComponentViewModel
import com.valtarel.me.reminder.reminderSchedule.viewModels.ReminderSchedulingViewModel
import com.valtarel.me.reminder.reminderSchedule.viewModels.TitleDescriptionComponentViewModel
import com.valtarel.me.util.ErrorDisplayUtil
import com.valtarel.me.util.hideKeyboard
import com.valtarel.me.util.showKeyboard

import kotlinx.coroutines.flow.FlowCollector

class EditStateCollector(
    private val activity: ReminderSchedulingActivity
) : FlowCollector<ReminderSchedulingViewModel.EditState> {


    override suspend fun emit(value: ReminderSchedulingViewModel.EditState) {

        if (value == ReminderSchedulingViewModel.EditState.Editing) {
            activity.binding.loadingIndicator.visibility = View.GONE
        } else if (value == ReminderSchedulingViewModel.EditState.Loading) {
            activity.binding.loadingIndicator.visibility = View.VISIBLE
        } else if (value == ReminderSchedulingViewModel.EditState.Success) {
            activity.binding.loadingIndicator.visibility = View.GONE
            // The result is set before finish so the caller receives RESULT_OK when the activity
            // closes.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else if (value is ReminderSchedulingViewModel.EditState.ValidationError) {
            // The !! calls require the chosen title view to be in the container on every
            // validation error, even when the error belongs to another component; if it is absent
            // this throws.
            val previousFocusedTitleView: EditText =
                if (activity.viewModel.initialReminder.type == Type.BASIC_REMINDER) {
                    activity.binding.fragmentContainer.findViewById<EditText>(R.id.reminderTitleEditText)!!
                } else {
                    if (activity.viewModel.firebaseFlagChecker.isMedicationSearchEnabled) {
                        activity.binding.fragmentContainer.findViewById<EditText>(R.id.medicationSearchName)!!
                    } else {
                        activity.binding.fragmentContainer.findViewById<EditText>(R.id.medicationName)!!
                    }
                }
            val errorVm = value.vm
            // Text entry components get focus and the keyboard, the days of week card gets focus
            // with the keyboard hidden, and any other component is only scrolled to.
            val focusOnViews = errorVm is TitleDescriptionComponentViewModel
                    || errorVm is MedicationNameComponentViewModel
                    || errorVm is MedicationSearchComponentViewModel

            if (focusOnViews) {
                // Trigger the keyboard
                previousFocusedTitleView.requestFocus()
                previousFocusedTitleView.showKeyboard(activity)
            } else if (errorVm is DaysOfWeekComponentViewModel) {
                val layout =
                    activity.binding.fragmentContainer.findViewById<MaterialCardView>(R.id.days_of_week_card)
                layout?.requestFocus()
                previousFocusedTitleView.hideKeyboard(activity)
            }

            // The scroll happens whichever focus branch ran, using the index carried by the error.
            activity.binding.fragmentContainer.smoothSnapToPosition(value.index)

        } else if (value == ReminderSchedulingViewModel.EditState.ServerError) {
            activity.binding.loadingIndicator.visibility = View.GONE

            ErrorDisplayUtil.get().showDefaultErrorDialog(activity)
        }
    }
}
