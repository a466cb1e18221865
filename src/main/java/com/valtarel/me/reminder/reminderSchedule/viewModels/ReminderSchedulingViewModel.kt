package com.valtarel.me.reminder.reminderSchedule.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.reminder.basic.BasicReminderRepository
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.medication.MedicationReminderRepository
import com.valtarel.me.reminder.medication.model.MedicationReminder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ReminderSchedulingViewModel : ViewModel() {

    private val basicReminderRepository = BasicReminderRepository()
    private val medicationReminderRepository = MedicationReminderRepository()
    val reminderLoggerFacade = ReminderLoggerFacadeImpl()

    /**
     * With the default MutableSharedFlow settings there is no replay and no buffer. emit suspends
     * until every current collector takes the event, and an event emitted while nothing collects
     * is dropped.
     */
    val componentClickEvents = MutableSharedFlow<ComponentClickEvent>()

    val createPublisher = EventPublisher<ReminderCreatedEvent>()
    /**
     * The same no-replay rule applies here, so a screen that subscribes after a save misses its
     * Success or Failure.
     */
    val editState = MutableSharedFlow<EditState>()

    internal fun onDateRelatedComponentStartDateClicked(startDateComponentViewModel: StartEndDateComponentViewModel) {
        viewModelScope.launch {
            componentClickEvents.emit(
                ComponentClickEvent.DateRelatedComponent.StartDateComponent(startDateComponentViewModel))
        }
    }

    internal fun onDateRelatedComponentSingleDateClicked(singleDateComponentViewModel: SingleDateComponentViewModel) {
        viewModelScope.launch {
            componentClickEvents.emit(
                ComponentClickEvent.DateRelatedComponent.SingleDateComponent(singleDateComponentViewModel))
        }
    }

    internal fun onDateRelatedComponentRepeatClicked() {
        viewModelScope.launch {
            componentClickEvents.emit(ComponentClickEvent.RepeatComponent)
        }
    }

    internal fun onDateRelatedComponentDayOfMonthClicked() {
        viewModelScope.launch {
            componentClickEvents.emit(ComponentClickEvent.DayOfMonthComponent)
        }
    }

    internal fun onTimeComponentClick(timeComponentViewModel: TimeComponentViewModel) {
        viewModelScope.launch {
            componentClickEvents.emit(
                ComponentClickEvent.TimeComponent(timeComponentViewModel)
            )
        }
    }

    internal fun saveBasicReminder(oldReminder: BasicReminder, newReminder: BasicReminder) {
        // Passing an EmptyBasicReminder as oldReminder means create. Any other value is treated as
        // an edit of that reminder.
        val isEdit = oldReminder !is EmptyBasicReminder
        // This runs in viewModelScope, so a save still pending when the ViewModel is cleared may
        // be cancelled before its state is emitted.
        viewModelScope.launch {
            val response: RepositoryResponse = if (!isEdit) {
                basicReminderRepository.addReminder(newReminder)
            } else {
                basicReminderRepository.editReminder(oldReminder, newReminder)
            }

            val state = EditState.from(response)
            editState.emit(state)

            // Logging runs only on success, and only after collectors of editState have received
            // the state.
            if (state == EditState.Success) {
                reminderLoggerFacade.logReminderSaveSuccess(newReminder)
            }

            // The event is published on both success and failure, so listeners must check the
            // response themselves.
            postCreatedEvent(response)
        }
    }

    internal fun saveMedicationReminder(oldReminder: MedicationReminder, newReminder: MedicationReminder) {
        // The same sentinel rule applies here, using EmptyMedicationReminder.
        val isEdit = oldReminder !is EmptyMedicationReminder
        viewModelScope.launch {
            val response: RepositoryResponse = if (!isEdit) {
                medicationReminderRepository.addMedicationSchedule(newReminder)
            } else {
                medicationReminderRepository.updateMedicationSchedule(oldReminder, newReminder)
            }

            val state = EditState.from(response)
            editState.emit(state)

            if (state == EditState.Success) {
                reminderLoggerFacade.logReminderSaveSuccess(newReminder)
            }

            postCreatedEvent(response)
        }
    }

    private fun postCreatedEvent(response: RepositoryResponse) {
        createPublisher.publish(ReminderCreatedEvent(response))
    }

    sealed class EditState {
        object Success : EditState()
        object Failure : EditState()

        companion object {
            fun from(repositoryResponse: RepositoryResponse) : EditState {
                // Only the success flag decides the state.
                return if (repositoryResponse.success) Success else Failure
            }
        }
    }
}
