/*
 * Holds the day-of-month choice for a reminder, offering days 1 through 28 as localized ordinals.
 * The choice is kept as a zero-based index in a state flow, exposed both raw and mapped to
 * DayOfMonthState, and written into the reminder as a one-based day. Visibility follows the latest
 * repeat option and timeframe passed to updateVisibility, and each change is pushed to
 * visibilityState.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import com.valtarel.me.util.toOrdinal
import java.time.Clock
import java.time.LocalDate
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class DayOfMonthComponentViewModel (
        val onComponentClick: (DayOfMonthComponentViewModel) -> Unit,
        val clock: Clock = Clock.systemDefaultZone(),
        existingDay: Int?,
        private val logger: ReminderLoggerFacade
) : ReminderItemViewModel {
    override val layoutId: Int = R.layout.reminder_day_of_month_component
    override val viewType = ReminderSchedulingViewModel.DAY_OF_MONTH
    override val id: UUID = UUID.randomUUID()
    override var shouldShow: Boolean = true
        private set

    companion object {
        val listOfPossibleOptions: Array<String>
            get() = ((1..28).map { it.toOrdinal(Locale.getDefault()) }).toTypedArray()
    }

    // Zero-based index into listOfPossibleOptions
    private val _dayOfMonth = MutableStateFlow((existingDay ?: defaultDayOfMonth()) - 1)
    val dayOfMonthIndex: StateFlow<Int> = _dayOfMonth
    val dayOfMonthState: Flow<DayOfMonthState> = _dayOfMonth.map { DayOfMonthState(day = it) }
    val dayOfMonthString: String
        get() = listOfPossibleOptions[dayOfMonthIndex.value]

    val visibilityState = MutableStateFlow(DayOfMonthShowingState(showing = shouldShow))

    private var repeatOption: RepeatComponentOption? = null
    private var timeframe: CustomIntervalTimeframe? = null

    val name = R.string.day_of_the_month

    private val isMonthsTimeframe: Boolean
        get() = timeframe == CustomIntervalTimeframe.MONTHS

    private fun updateShouldShow() {
        // Shown for MONTHLY, and for CUSTOM only when the timeframe is MONTHS; while no repeat
        // option has arrived (null) it stays hidden.
        shouldShow = when (repeatOption) {
            RepeatComponentOption.MONTHLY -> true
            RepeatComponentOption.CUSTOM -> isMonthsTimeframe
            else -> false
        }
        visibilityState.value = DayOfMonthShowingState(shouldShow)
    }

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    private fun defaultDayOfMonth() : Int {
        val nowDate = LocalDate.now(clock)
        // Days 29 to 31 fall back to 1 so the default stays within the offered range; on the 30th
        // the default is day 1, which is index 0.
        return when (nowDate.dayOfMonth) {
            in 29..31 -> 1
            else -> nowDate.dayOfMonth
        }
    }

    fun onComponentClick() {
        onComponentClick.invoke(this)
    }

    fun updateSelection(day: Int) {
        _dayOfMonth.value = day
        // day is the zero-based index, so the logger gets the one-based day: index 4 logs 5.
        logger.logDayOfMonthSelected(day + 1)
    }

    override fun  updateVisibility(criteria: Any) {
        when (criteria) {
            is RepeatComponentOption -> {
                repeatOption = criteria
                updateShouldShow()
            }
            is CustomIntervalTimeframe -> {
                timeframe = criteria
                updateShouldShow()
            }
        }
    }

    override fun updateReminder(reminder: PatientReminder) {
        // Replaces any earlier repeat values with the single one-based day.
        reminder.repeatValues = mutableListOf(dayOfMonthIndex.value + 1)
    }
}
