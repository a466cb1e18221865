/*
 * Holds a month-level start and end for a reminder and offers them as picker lists drawn from the
 * 12 months counted from the current month. Picking a start rebuilds the end list to months after
 * it, and picking an end rebuilds the start list to months before it. Because the picker indices
 * refer to whichever lists are current, the formatted values and indices must be read again after
 * each selection. updateReminder turns the start month into a concrete day and the end month into
 * its last day. The component shows for monthly repeats, or for custom repeats measured in months.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.util.toDate
import java.time.Clock
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StartEndMonthComponentViewModel(
    private val clock: Clock = Clock.systemDefaultZone(),
    val onStartMonthClick: () -> Unit,
    val onEndMonthClick: () -> Unit,
    existingStartMonth: YearMonth?,
    existingEndMonth: YearMonth?,
) : ReminderItemViewModel, StartEndComponentViewModeling {
    override val layoutId = R.layout.reminder_start_end_date_component
    override val viewType = ReminderSchedulingViewModel.START_END_ITEM
    override val id: UUID = UUID.randomUUID()
    override var shouldShow = true

    /**
     * With no existing start month, the default from defaultStartMonth is used, so the start is
     * never null.
     */
    private val mutableStartMonth = MutableStateFlow(
        existingStartMonth ?: defaultStartMonth(clock)
    )
    /**
     * Full month names are used in the picker lists, and abbreviated ones in the subtitles.
     */
    private val monthFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")
    private val shortMonthFormatter = DateTimeFormatter.ofPattern("MMM yyyy")
    override fun getStartSubtitle(context: Context): String {
        return shortMonthFormatter.format(startMonth.value)
    }
    override fun getEndSubtitle(context: Context): String {
        // A null end month shows the "never" label.
        return endMonth.value?.let { shortMonthFormatter.format(it) } ?: context.getString(R.string.never_end_date_label)
    }
    val startMonth: StateFlow<YearMonth> = mutableStartMonth

    private val mutableEndMonth: MutableStateFlow<YearMonth?> = MutableStateFlow(existingEndMonth)
    val endMonth: StateFlow<YearMonth?> = mutableEndMonth

    override val startTitle: Int = R.string.start_month
    override val endTitle: Int = R.string.end_month
    override fun updateReminder(reminder: PatientReminder) {
        reminder.startDate = toStartLocalDate().toDate()
        // With no end month, the reminder's endDate is left as it was rather than set to null.
        endMonth.value?.atEndOfMonth()?.let { it.toDate() }?.let {
            reminder.endDate = it
        }
    }

    fun startMonthSelected(indexPicked: Int) {
        // indexPicked must index the current start list; the end list is rebuilt so that it only
        // offers months after the new start.
        mutableStartMonth.value = startMonthOptions[indexPicked]
        endMonthOptions = createEndMonthOptions()
    }

    val startIndex: Int
        get() {
            // Returns -1 when the start is not in the list, for example an existing start before
            // this month or one more than 11 months ahead.
            return startMonthOptions.indexOf(startMonth.value)
        }

    // Index 0 of the end options is the "never" entry.
    fun endMonthSelected(indexPicked: Int) {
        mutableEndMonth.value = if (indexPicked == 0) null else endMonthOptions[indexPicked]
        // The start list is rebuilt so that it only offers months before the new end, or all of
        // them if "never" was picked.
        startMonthOptions = createStartMonthOptions()
    }

    val endIndex: Int
        get() {
            // A null end matches the leading null entry, so "never" gives index 0; an end outside
            // the list gives -1.
            return endMonthOptions.indexOf(endMonth.value)
        }

    /**
     * These must stay below the start and end flow declarations, because the builders read those
     * flows while the object is being constructed.
     */
    private var startMonthOptions = createStartMonthOptions()
    private var endMonthOptions = createEndMonthOptions()

    private fun createStartMonthOptions(): List<YearMonth> {
        val thisMonth = YearMonth.now(clock)
        // This gives the current month plus the next 11. With an end three months ahead, only this
        // month and the next two are kept.
        val nextMonths = List(monthCount) { thisMonth.plusMonths(it.toLong()) }
        return endMonth.value?.let { end ->
            nextMonths.filter { it.isBefore(end) }
        } ?: nextMonths
    }

    private fun createEndMonthOptions(): List<YearMonth?> {
        val thisMonth = YearMonth.now(clock)
        // End candidates run from next month to 12 months ahead, keep only those after the start,
        // and put null ("never") first. A start in this month yields 12 months plus "never"; a
        // start five months ahead yields 7 months plus "never".
        val nextMonths = List(monthCount) { thisMonth.plusMonths(it + 1L) }
        return listOf(null, *nextMonths.filter { it.isAfter(startMonth.value) }.toTypedArray())
    }

    fun getFormattedStartMonthPickerValues(context: Context): Array<String> {
        return formatMonthPickerValues(context, startMonthOptions)
    }

    private fun formatMonthPickerValues(
        context: Context,
        months: List<YearMonth?>
    ): Array<String> {
        return months.map { month ->
            month?.let { monthFormatter.format(it) }
                ?: context.getString(R.string.never_end_date_label)
        }.toTypedArray()
    }

    fun getFormattedEndMonthPickerValues(context: Context): Array<String> {
        return formatMonthPickerValues(context, endMonthOptions)
    }

    // Starts today when the current month is picked, otherwise on the first day of the month.
    private fun toStartLocalDate(): LocalDate {
        val startMonth = startMonth.value
        return if (startMonth == YearMonth.now(clock)) {
            LocalDate.now(clock)
        } else {
            startMonth.atDay(1)
        }
    }

    /**
     * A null timeframe is not months, so a CUSTOM repeat hides this component until a months
     * timeframe arrives.
     */
    private fun isMonthsTimeframe() = timeframe == CustomIntervalTimeframe.MONTHS

    private fun updateShouldShow() {
        shouldShow = when (repeatOption) {
            RepeatComponentOption.MONTHLY -> true
            RepeatComponentOption.CUSTOM -> isMonthsTimeframe()
            else -> false
        }
    }

    /**
     * Both start null, so shouldShow keeps its initial true until updateVisibility first runs.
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
        onStartMonthClick()
    }

    override fun endClicked() {
        onEndMonthClick()
    }

    // Late in the month the default start moves to the next month.
    private fun defaultStartMonth(clock: Clock): YearMonth {
        val currentMonth = YearMonth.now(clock)
        val currentDayOfMonth = LocalDate.now(clock).dayOfMonth
        // Only days 29 to 31 move the default: on the 30th it is next month, and on the 28th it
        // stays in the current month.
        return if (currentDayOfMonth in 29..31) {
            currentMonth.plusMonths(1)
        } else {
            currentMonth
        }
    }

    companion object {
        /**
         * This is the length of both option lists before filtering.
         */
        private const val monthCount = 12
    }
}
