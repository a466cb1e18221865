/*
 * Decides whether to warn that the chosen monthly start date has already passed, and builds the
 * warning text. It stores the latest start month, zero-based day and selector visibility sent to
 * updateVisibility, and recomputes visibility after each one. The warning shows only when the day
 * selector is visible and the start date is strictly before today, and it then names the same day
 * one month later.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import java.time.Clock
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.UUID

class DayOfMonthWarningComponentViewModel (
        val clock: Clock = Clock.systemDefaultZone()
): ReminderItemViewModel {
    override var shouldShow = true
    override val layoutId = R.layout.reminder_day_of_month_warning_component
    override val viewType = ReminderSchedulingViewModel.DAY_OF_MONTH_WARNING

    override val id: UUID = UUID.randomUUID()
    private var formattedDate: String = ""

    private var dayOfMonth: Int? = null
    private var startMonth: YearMonth? = null
    private var dayOfMonthShowing: Boolean? = null

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    private fun isStartDatePassed(): Boolean? {
        val startDate = computeStartDate()
        val nowDate = LocalDate.now(clock)
        return if (startDate != null) {
            // isAfter is strict, so a start date equal to today gives no warning.
            nowDate.isAfter(startDate)
        } else null
    }

    private fun refreshVisibility() {
        // Reset first so that every path that doesn't confirm the warning leaves it hidden.
        shouldShow = false
        if (dayOfMonthShowing == true && isStartDatePassed() == true) {
            val startDateValue = computeStartDate()
            if (startDateValue != null) {
                // With day index 9 the start date is the 10th of the start month; once that is
                // past, the text names the 10th of the following month in the shared pattern.
                formattedDate = startDateValue.plusMonths(1).format(DateTimeFormatter.ofPattern(REMINDERS_START_END_DATE_PATTERN))
                shouldShow = true
            }
        }
    }

    private fun computeStartDate(): LocalDate? {
        return startMonth?.let {
            // A day that hasn't arrived yet counts as index 0, the 1st of the month.
            val dayOfMonthValue = dayOfMonth ?: 0
            LocalDate.of(it.year, it.monthValue, dayOfMonthValue + 1)
        }
    }

    override fun updateVisibility(criteria: Any) {
        when (criteria) {
            is YearMonth -> {
                startMonth = criteria
                refreshVisibility()
            }
            is DayOfMonthState -> {
                dayOfMonth = criteria.day
                refreshVisibility()
            }
            is DayOfMonthShowingState -> {
                dayOfMonthShowing = criteria.showing
                refreshVisibility()
            }
        }
    }

    override fun updateReminder(reminder: PatientReminder) {
    }

    fun getName(context: Context): String {
        val text = context.getString(R.string.start_date_passed_warning)
        // formattedDate fills the resource string's placeholder and stays empty until the warning
        // has been shown at least once.
        return String.format(text, formattedDate)
    }
}
