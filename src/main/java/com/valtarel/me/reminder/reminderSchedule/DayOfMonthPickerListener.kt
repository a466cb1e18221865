/*
 * Forwards an index picked in a number picker dialog, unchanged and unchecked, to the day-of-month
 * view model's updateSelection.
 */
package com.valtarel.me.reminder.reminderSchedule

import com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfMonthComponentViewModel
import com.valtarel.me.util.NumberPickerDialogListener

internal class DayOfMonthPickerListener(
    private val model: DayOfMonthComponentViewModel,
) : NumberPickerDialogListener {

    override fun onNumberPicked(indexPicked: Int) {
        model.updateSelection(indexPicked)
    }
}
