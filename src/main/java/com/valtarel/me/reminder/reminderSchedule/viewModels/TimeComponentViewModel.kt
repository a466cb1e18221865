/*
 * Holds one reminder time row: its time in a state flow, whether the row and its delete button
 * show, and an error flag. updateVisibility caches TimeCount, RepeatComponentOption, TimePosition
 * and TimeError inputs, then recomputes visibility from all of them. updateReminder appends this
 * row's time to the reminder, so calling it on each row in turn builds the full list of times.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.Time
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow

class TimeComponentViewModel(
    private val reminderLoggerFacade: ReminderLoggerFacade,
    existingTime: LocalTime,
    val onComponentClick:  (TimeComponentViewModel) -> Unit,
    val onDeleteClicked:  (TimeComponentViewModel) -> Unit,
) : ReminderItemViewModel {
    override var shouldShow: Boolean  = true
    /**
     * Initialised to 1 to avoid showing delete buttons on the screen initially.
     */
    private var count: Int = 1
    private var position: Int? = null
    private var repeatOption: RepeatComponentOption? = null
    override val layoutId: Int = R.layout.reminder_time_component
    override val viewType: Int = ReminderSchedulingViewModel.MULTI_TIME_ITEM
    override val id: UUID = UUID.randomUUID()
    val name: Int = R.string.time
    val timeState = MutableStateFlow(existingTime)
    var shouldShowDeleteButton = MutableLiveData<Boolean>(false)

    /**
     * The first row (position 0) stays visible even for a one-time reminder. Other rows show
     * whenever the option is not ONE_TIME, which includes a null option.
     */
    private fun isComponentVisible() = position == 0 ||
            repeatOption != RepeatComponentOption.ONE_TIME
    private fun refreshVisibility() {
        shouldShow = isComponentVisible()
        shouldShowDeleteButton.value = canDeleteTime()
    }
    /**
     * Deleting needs at least two times, so with a count of 1 or a ONE_TIME option the button
     * stays hidden.
     */
    private fun canDeleteTime () = repeatOption != RepeatComponentOption.ONE_TIME && count > 1

    val formattedTimeString: String
        get() = timeState.value.format(DateTimeFormatter.ofPattern("h:mma")) ?: ""

    fun onComponentClick() {
        reminderLoggerFacade.logAddATimeComponentClicked()
        onComponentClick.invoke(this)
    }

    fun onDeleteClicked() {
        reminderLoggerFacade.logDeleteAdditionalTimeComponentClicked(timeState.value)
        onDeleteClicked.invoke(this)
    }

    private val mutableErrorState = MutableLiveData<Boolean>(false)
    val isErrorState: LiveData<Boolean> = mutableErrorState

    override fun updateReminder(reminder: PatientReminder) {
        // Appends rather than replaces and treats null times as empty, so any times already on the
        // reminder are kept ahead of this one.
        reminder.times = ((reminder.times ?: listOf()) + Time.from(timeState.value)).toMutableList()
    }

    override fun updateVisibility(criteria: Any) {
        when (criteria) {
            is TimeCount -> this.count = criteria.count
            is RepeatComponentOption -> {
                this.repeatOption = criteria
            }
            is TimePosition -> this.position = criteria.position
            is TimeError -> {
                mutableErrorState.value = criteria.error
            }
            else -> return
        }
        refreshVisibility()
    }

    override fun validate(): Boolean {
        // A null error value counts as no error.
        return !(isErrorState.value ?: false)
    }
}
