/*
 * Emits the time-adder click event into the view model's componentClickEvents each time emit is
 * called.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

class TimeAdderClickEmitter(private val viewModel: ReminderSchedulingViewModel) {
    suspend fun emit() {
        viewModel.componentClickEvents.emit(ComponentClickEvent.TimeAdderComponent)
    }
}
