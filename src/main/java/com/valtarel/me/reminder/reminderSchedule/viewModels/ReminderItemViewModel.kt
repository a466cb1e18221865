/*
 * Rows of the reminder scheduling list write their input into a PatientReminder, react to
 * visibility criteria, and pass validation by default.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import com.valtarel.me.common.recycler.ItemViewModel
import com.valtarel.me.model.PatientReminder

interface ReminderItemViewModel: ItemViewModel {
    val shouldShow : Boolean
    fun updateReminder(reminder: PatientReminder)
    fun updateVisibility(criteria: Any)
    fun validate(): Boolean = true

}
