/*
 * Wraps the given start/end date component in an end-date click event and emits it through the
 * view model's componentClickEvents.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

class EndDateClickEmitter(private val viewModel: ReminderSchedulingViewModel,
                          private val component : StartEndDateComponentViewModel
) {
    suspend fun emit() {
        viewModel.componentClickEvents.emit(ComponentClickEvent.DateRelatedComponent.EndDateComponent(component))
    }
}
