/*
 * View model for the "add a time" row, which hides itself for a one-time reminder or once twelve
 * times exist. updateVisibility caches whichever criterion it gets and then recomputes visibility
 * from both, and a click is logged before the supplied callback runs.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import java.util.UUID

class TimeAdderComponentViewModel(
    private val logger: ReminderLoggerFacade,
    val onComponentClick: () -> Unit
) : ReminderItemViewModel {
    override var shouldShow: Boolean  = true
    private var timeCount: Int? = null
    private var repeatOption: RepeatComponentOption? = null
    override val layoutId: Int = R.layout.reminder_time_adder_component
    override val viewType: Int = ReminderSchedulingViewModel.TIME_ADDER_ITEM
    override val id: UUID = UUID.randomUUID()
    val name: Int = R.string.add_a_time

    override fun updateReminder(reminder: PatientReminder) {
    }

    override fun updateVisibility(criteria: Any) {
        when (criteria) {
            is TimeCount -> this.timeCount = criteria.count
            is RepeatComponentOption -> this.repeatOption = criteria
        }
        refreshShouldShow()
    }

    private fun refreshShouldShow() {
        // A null count counts as zero. For example, a count of 11 shows the row and a count of 12
        // hides it, while ONE_TIME hides it at any count.
        shouldShow = repeatOption != RepeatComponentOption.ONE_TIME && (timeCount ?: 0) < 12
    }

    fun onComponentClick() {
        logger.logAddATimeComponentClicked()
        onComponentClick.invoke()
    }
}
