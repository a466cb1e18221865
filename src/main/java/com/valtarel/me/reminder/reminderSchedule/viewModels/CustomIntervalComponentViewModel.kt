/*
 * Holds the state of the custom repeat interval component: a count from 2 to 31 and a unit of
 * days, weeks or months. Spinner taps enter through onCountSelected and onTimeframeSelected. Each
 * updates both a LiveData spinner position and a StateFlow holding the chosen value, and logs only
 * when that value changes. updateReminder copies the current values into a PatientReminder, and
 * updateVisibility shows the component only for the CUSTOM repeat option.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.RepeatType
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CustomIntervalComponentViewModel(
    existingType: RepeatType?,
    initialInterval: Int?,
    private val logger: ReminderLoggerFacade
) : ReminderItemViewModel {
    companion object {
        const val MIN_NUMBER_OF_COUNT = 2
        const val MAX_NUMBER_OF_COUNT = 31
    }
    override var shouldShow = true
    override val layoutId: Int = R.layout.reminder_custom_interval_component
    override val viewType: Int = ReminderSchedulingViewModel.CUSTOM_INTERVAL_ITEM
    override val id: UUID = UUID.randomUUID()

    private val countRange = IntRange(MIN_NUMBER_OF_COUNT, MAX_NUMBER_OF_COUNT)
    val countSpinnerItems = countRange.map { it.toString() }
    private val timeframeLabelIds = listOf(
        R.string.days,
        R.string.weeks,
        R.string.months
    )

    /**
     * An interval of 7 gives index 5. A null or out-of-range interval such as 1 gives index 0,
     * which shows the count 2.
     */
    private val initialCountIndex =
        if (countRange.indexOf(initialInterval ?: 0) >= 0) countRange.indexOf(initialInterval ?: 0) else 0
    val countSelectedItemPosition = MutableLiveData(initialCountIndex)
    /**
     * The RepeatType ordinal is used as the spinner position, so its order must line up with
     * timeframeLabelIds; null gives 0.
     */
    val timeframeSelectedItemPosition = MutableLiveData(existingType?.ordinal ?: 0)


    /**
     * This starts as the raw initialInterval, which can be null, so updateReminder writes that
     * value until onCountSelected runs.
     */
    private val countSelectedFlow = MutableStateFlow(initialInterval)
    val countSelectedStateFlow: StateFlow<Int?> = countSelectedFlow
    private val timeframeSelectedFlow = MutableStateFlow(CustomIntervalTimeframe.from(existingType))
    val timeframeSelectedStateFlow: StateFlow<CustomIntervalTimeframe> = timeframeSelectedFlow
    val name = R.string.every

    fun getTimeFrameValues(context: Context): List<String> {
        return timeframeLabelIds.map {
            context.getString(it)
        }
    }

    fun onCountSelected(position: Int) {
        countSelectedItemPosition.value = position
        // Position 0 gives 2 and position 29 gives 31; a position outside the range makes
        // elementAt throw.
        val newCount = countRange.elementAt(position)

        if (countSelectedStateFlow.value == null || countSelectedStateFlow.value != newCount) {
            logger.logCustomCountSelected(newCount)
        }
        countSelectedFlow.value = newCount
    }

    fun onTimeframeSelected(position: Int) {
        timeframeSelectedItemPosition.value = position
        // The spinner position indexes the enum directly, so the enum order DAYS, WEEKS, MONTHS
        // must match the label order.
        val newTimeframe = CustomIntervalTimeframe.values()[position]

        if (timeframeSelectedStateFlow.value != newTimeframe) {
            logger.logCustomTimeframeSelected(newTimeframe)
        }
        timeframeSelectedFlow.value = newTimeframe
    }

    override fun updateReminder(reminder: PatientReminder) {
        reminder.repeatType = timeframeSelectedStateFlow.value.toRepeatType()
        reminder.repeatInterval = countSelectedStateFlow.value
    }

    override fun updateVisibility(criteria: Any) {
        when (criteria) {
            // CUSTOM is checked first, and any other option hides the component. Criteria that are
            // not a RepeatComponentOption leave shouldShow unchanged.
            RepeatComponentOption.CUSTOM -> shouldShow = true
            is RepeatComponentOption -> shouldShow = false
        }
    }
}
