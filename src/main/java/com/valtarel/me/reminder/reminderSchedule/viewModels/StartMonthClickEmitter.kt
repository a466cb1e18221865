/*
 * Emits the fixed start-month click event into the view model's componentClickEvents each time
 * emit is called.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

class StartMonthClickEmitter(private val viewModel: ReminderSchedulingViewModel) {
    suspend fun emit() {
        viewModel.componentClickEvents.emit(ComponentClickEvent.StartMonthComponent)
    }
}
