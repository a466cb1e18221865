/*
 * Forwards an index picked in a number picker dialog, unchanged and unchecked, to the start/end
 * month view model as the start month.
 */
package com.valtarel.me.reminder.reminderSchedule

import com.valtarel.me.reminder.reminderSchedule.viewModels.StartEndMonthComponentViewModel
import com.valtarel.me.util.NumberPickerDialogListener

internal class StartMonthPickerListener(
    private val model: StartEndMonthComponentViewModel,
) : NumberPickerDialogListener {

    override fun onNumberPicked(indexPicked: Int) {
        model.startMonthSelected(indexPicked)
    }
}
