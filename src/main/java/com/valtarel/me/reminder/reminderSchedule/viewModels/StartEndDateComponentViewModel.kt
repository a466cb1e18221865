/*
 * Holds the start and end dates of a reminder schedule as state flows a view can observe, and
 * writes them into a PatientReminder. The start date is never null and the end date may be null.
 * Picker limits and subtitle strings come from a DefaultDateComponentBehavior built with the same
 * clock and the editing flag. The date pickers are opened through callbacks that receive this
 * instance, and they report back through updateStartDate or updateEndDate, each of which logs the
 * stored value. Visibility is recomputed each time updateVisibility receives a repeat option or a
 * custom timeframe.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import com.valtarel.me.util.toDate
import com.valtarel.me.util.toEpochMilli
import java.time.Clock
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The clock drives every "today" used here, so a fixed clock makes the defaults and limits
 * repeatable.
 */
class StartEndDateComponentViewModel(
    private val clock: Clock = Clock.systemDefaultZone(),
    existingStartDate: LocalDate?,
    existingEndDate: LocalDate?,
    editing: Boolean,
    val onStartDateClick: (StartEndDateComponentViewModel) -> Unit,
    val onEndDateClick: (StartEndDateComponentViewModel) -> Unit,
    private val logger: ReminderLoggerFacade,
) : ReminderItemViewModel, StartEndComponentViewModeling, DateComponentBehavior {
    override val layoutId = R.layout.reminder_start_end_date_component
    override val viewType = ReminderSchedulingViewModel.START_END_ITEM
    override val id: UUID = UUID.randomUUID()
    override var shouldShow = true

    override val startTitle: Int = R.string.procedure_date_date_picker_title
    override val endTitle: Int = R.string.discharge_date_date_picker_title

    /**
     * With no existing start, the start falls back to today from the clock, which is why startDate
     * is typed non-null.
     */
    private val mutableStartDate = MutableStateFlow(
        existingStartDate ?: LocalDate.now(clock)
    )
    val startDate: StateFlow<LocalDate> = mutableStartDate

    private val mutableEndDate: MutableStateFlow<LocalDate?> = MutableStateFlow(existingEndDate)
    val endDate: StateFlow<LocalDate?> = mutableEndDate

    /**
     * Built once; the behavior getters below forward to this one instance, so all interface calls
     * share its clock and editing flag.
     */
    private val dateBehavior = DefaultDateComponentBehavior(clock, editing)

    override val createUpdatedDateBehavior: CreateUpdatedDateBehavior
        get() = dateBehavior.createUpdatedDateBehavior
    override val getEndDateStringBehavior: GetEndDateStringBehavior
        get() = dateBehavior.getEndDateStringBehavior
    override val getMaximumEndDateBehavior: GetDateBehavior
        get() = dateBehavior.getMaximumEndDateBehavior
    override val getMinimumStartDateBehavior: GetDateBehavior
        get() = dateBehavior.getMinimumStartDateBehavior
    override val getStartDateStringBehavior: GetStartDateStringBehavior
        get() = dateBehavior.getStartDateStringBehavior
    override fun getStartSubtitle(context: Context): String {
        return getStartDateStringBehavior(startDate.value, context)
    }

    override fun getEndSubtitle(context: Context): String {
        return getEndDateStringBehavior(endDate.value, context)
    }
    /**
     * The earliest end is the day after the start, in epoch millis, so start and end can never be
     * the same day; a start on the 10th allows an end from the 11th.
     */
    val minimumEndDate: Long
        get() {
            return startDate.value.plusDays(1).toEpochMilli()
        }
    val maximumEndDate: Long
        get() {
            return getMaximumEndDateBehavior()
        }
    val minimumStartDate: Long
        get() {
            return getMinimumStartDateBehavior()
        }
    /**
     * The latest start is the day before the end, capped at 11 months from today. If the end is
     * two years away, the cap wins; if the end is three weeks away, the start stops the day before
     * it; with no end, only the cap applies.
     */
    val maximumStartDate: Long
        get() {
            val maxDate = LocalDate.now(clock).plusMonths(11).toEpochMilli()
            return endDate.value?.minusDays(1)?.let {
                it.toEpochMilli()
            }?.coerceAtMost(maxDate)
                ?: maxDate
        }
    /**
     * Gives the end picker an initial value when no end is set: one month after the start.
     */
    val defaultSelectedEndDate: LocalDate
        get() {
            return endDate.value ?: startDate.value.plusMonths(1)
        }
    /**
     * A null end date clears the reminder's end date.
     */
    override fun updateReminder(reminder: PatientReminder) {
        reminder.startDate = startDate.value.toDate()
        reminder.endDate = endDate.value?.let { it.toDate() }
    }

    /**
     * The value is stored first, so the logger receives the new date rather than the old one.
     */
    fun updateStartDate(year: Int, month: Int, day: Int) {
        mutableStartDate.value = createUpdatedDateBehavior(year, month, day)
        logger.logStartDate(mutableStartDate.value)
    }

    fun removeEndDate() {
        mutableEndDate.value = null
        // Always logs null here.
        logger.logEndDate(endDate.value)
    }

    fun updateEndDate(year: Int, month: Int, day: Int) {
        mutableEndDate.value = createUpdatedDateBehavior(year, month, day)
        logger.logEndDate(mutableEndDate.value)
    }

    /**
     * A timeframe that is still null also counts as not months, so CUSTOM shows before any
     * timeframe arrives.
     */
    private fun isNotMonthsTimeframe() = timeframe != CustomIntervalTimeframe.MONTHS

    // Shown for daily and weekly repeats, and for custom repeats not measured in months.
    private fun updateShouldShow() {
        shouldShow = when (repeatOption) {
            RepeatComponentOption.DAILY, RepeatComponentOption.WEEKLY -> true
            RepeatComponentOption.CUSTOM -> isNotMonthsTimeframe()
            else -> false
        }
    }

    /**
     * Both start null, so until updateVisibility first runs, shouldShow keeps its initial true.
     */
    private var repeatOption: RepeatComponentOption? = null
    private var timeframe: CustomIntervalTimeframe? = null

    /**
     * Criteria of any other type return early and leave shouldShow unchanged.
     */
    override fun updateVisibility(criteria: Any) {
        when (criteria) {
            is CustomIntervalTimeframe -> timeframe = criteria
            is RepeatComponentOption -> repeatOption = criteria
            else -> return
        }
        updateShouldShow()
    }

    override fun startClicked() {
        // Passes itself so the handler can read the limits and call the update methods on the
        // right item.
        onStartDateClick(this)
    }

    override fun endClicked() {
        onEndDateClick(this)
    }
}
