/*
 * Holds the reminder's chosen repeat option for the scheduling list and writes it into a
 * PatientReminder. The option lives in a MutableStateFlow seeded from existingState. onOkClicked
 * replaces it and logs the choice. updateReminder later maps whatever is current into the
 * persistence RepeatType.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import androidx.databinding.BaseObservable
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.RepeatType
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RepeatComponentViewModel(
    existingState: RepeatComponentOption,
    private val logger: ReminderLoggerFacade,
    onComponentClick: () -> Unit
) : BaseObservable(), ReminderItemViewModel {

  override val layoutId: Int = R.layout.reminder_repeat_component
  override val viewType: Int = ReminderSchedulingViewModel.REPEAT_ITEM
  override val id: UUID = UUID.randomUUID()
  override var shouldShow = true
  val name = R.string.label_repeat
  val onComponentClick = onComponentClick

  private val mutableState = MutableStateFlow(existingState)
  /**
   * The cast gives observers a read-only view, so only onOkClicked changes the selection.
   */
  val state = mutableState as StateFlow<RepeatComponentOption>
  /**
   * These getters read the flow on every access, so they always reflect the latest selection
   * rather than the value at construction.
   */
  val optionSelected get() = state.value
  val optionTextResource get() = state.value.stringResource

  fun onComponentClick() {
    onComponentClick.invoke()
  }

  fun onOkClicked(selection: RepeatComponentOption) {
    mutableState.value = selection
    logger.logRepeatType(selection)
  }

  override fun updateReminder(reminder: PatientReminder) {
    reminder.repeatType = optionSelected.mapToPersistenceModel()
  }

  override fun updateVisibility(criteria: Any) {
    // no op
  }
}

/**
 * Translates the UI option into the stored enum, for example ONE_TIME becomes DOES_NOT_REPEAT and
 * DAILY stays DAILY.
 */
fun RepeatComponentOption.mapToPersistenceModel(): RepeatType {
  return when (this) {
    RepeatComponentOption.ONE_TIME -> RepeatType.DOES_NOT_REPEAT
    RepeatComponentOption.DAILY -> RepeatType.DAILY
    RepeatComponentOption.WEEKLY -> RepeatType.WEEKLY
    RepeatComponentOption.MONTHLY -> RepeatType.MONTHLY
    RepeatComponentOption.CUSTOM -> RepeatType.DOES_NOT_REPEAT
  }
}
