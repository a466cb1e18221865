/*
 * Reacts to each click on a schedule component by first clearing focus from the title or name
 * field and the note field, then closing the medication search popup and keyboard if the popup is
 * showing, and only then opening the picker that matches the event. Which title field is cleared
 * depends on the reminder type and the medication search flag. A null or unmatched event still
 * clears focus and closes the popup but opens no picker.
 */
package com.valtarel.me.reminder.reminderSchedule

import android.widget.EditText

import com.valtarel.me.R
import com.valtarel.me.model.Type
import com.valtarel.me.reminder.reminderSchedule.viewModels.ComponentClickEvent
import com.valtarel.me.util.hideKeyboard

import kotlinx.coroutines.flow.FlowCollector

class ComponentClickCollector(
    private val activity: ReminderSchedulingActivity
) : FlowCollector<ComponentClickEvent?> {


    override suspend fun emit(value: ComponentClickEvent?) {
        // Basic reminders use the title field; other types use the search field when medication
        // search is enabled, else the plain name field; the safe call below skips clearing when
        // that view is not in the container.
        val previousFocusedTitleView =
            if (activity.viewModel.initialReminder.type == Type.BASIC_REMINDER) {
                activity.binding.fragmentContainer.findViewById<EditText>(R.id.reminderTitleEditText)
            } else {
                if (activity.viewModel.firebaseFlagChecker.isMedicationSearchEnabled) {
                    activity.binding.fragmentContainer.findViewById<EditText>(R.id.medicationSearchName)
                } else {
                    activity.binding.fragmentContainer.findViewById<EditText>(R.id.medicationName)
                }
            }
        previousFocusedTitleView?.clearFocus()
        val previousFocusedNoteView =
            activity.binding.fragmentContainer.findViewById<EditText>(R.id.reminderNoteEditText)
        previousFocusedNoteView?.clearFocus()

        // The popup window may not be initialized yet
        val popupWindowInitialized = try {
            // Merely reading the lateinit property throws if it was never assigned, so true is
            // reached only when the popup exists and dismiss below cannot fail on it.
            activity.medicationSearchResultsPopupWindow
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
        if (popupWindowInitialized && activity.medicationSearchResultsPopupWindow.isShowing) {
            activity.medicationSearchResultsPopupWindow.dismiss()
            activity.medicationSearchName.hideKeyboard(activity)
        }
        when {
            // Object events are matched by equality, while time and date events are matched by
            // type because they carry data that is handed to their picker.
            value == ComponentClickEvent.RepeatComponent -> {
                activity.showRepeatPicker()
            }

            value is ComponentClickEvent.TimeRelatedComponent -> {
                activity.showTimePicker(value)
            }

            value is ComponentClickEvent.DateRelatedComponent -> {
                activity.showDate(value)
            }

            value == ComponentClickEvent.StartMonthComponent -> {
                activity.showStartMonthPicker()
            }

            value == ComponentClickEvent.EndMonthComponent -> {
                activity.showEndMonthPicker()
            }

            value == ComponentClickEvent.DayOfMonthComponent -> {
                activity.showDayOfMonthPicker()
            }
        }
    }
}
