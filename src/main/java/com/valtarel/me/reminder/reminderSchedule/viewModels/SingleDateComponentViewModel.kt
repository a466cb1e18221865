/*
 * Backs the single-date row for one-time reminders: it keeps the chosen day, formats it, supplies
 * picker bounds and copies it into a PatientReminder. Date rules come from a
 * DefaultDateComponentBehavior built from the clock and the editing flag, and each behavior
 * property here forwards to that instance. updateVisibility swaps state between Showing and
 * Hidden, and shouldShow is derived from that state on every read.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import com.valtarel.me.reminder.reminderSchedule.viewModels.SingleDateState.Hidden
import com.valtarel.me.reminder.reminderSchedule.viewModels.SingleDateState.Showing
import com.valtarel.me.util.toDate
import java.time.Clock
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SingleDateComponentViewModel(
    existingDate: LocalDate?,
    editing: Boolean,
    private val clock: Clock = Clock.systemDefaultZone(),
    private val logger: ReminderLoggerFacade,
    onComponentClick: (SingleDateComponentViewModel) -> Unit
) : ReminderItemViewModel, DateComponentBehavior {

  override val layoutId: Int = R.layout.reminder_single_date_component
  override val viewType: Int = ReminderSchedulingViewModel.SINGLE_DATE_ITEM
  override val id: UUID = UUID.randomUUID()
  override val shouldShow: Boolean
    get() = state is Showing
  var state: SingleDateState = Showing()

  /**
   * Built with the same clock that seeds the initial date, so the date and the picker bounds use
   * one time source.
   */
  private val dateBehavior: DateComponentBehavior = DefaultDateComponentBehavior(clock, editing)

  val name = R.string.date
  val onComponentClick = onComponentClick

  /**
   * With no existing date, the initial value is today in the clock's zone. Passing a fixed Clock
   * makes this predictable.
   */
  private val mutableDate =
      MutableStateFlow(existingDate ?: LocalDate.now(clock))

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

  val date = mutableDate as StateFlow<LocalDate>

  /**
   * Formats whatever date is current at call time through the start-date string behavior.
   */
  fun getDateString(context: Context) = getStartDateStringBehavior(date.value, context)

  /**
   * Both bounds are recomputed on each read rather than cached.
   */
  val maximumDate get() = getMaximumEndDateBehavior()

  val minimumDate get() = getMinimumStartDateBehavior()

  fun onComponentClick() {
    onComponentClick.invoke(this)
  }

  /**
   * The behavior turns the picker's year, month and day into a LocalDate. The new value is stored
   * in the flow before it is logged.
   */
  fun updateDate(
      year: Int,
      month: Int,
      day: Int
  ) {
    val date = createUpdatedDateBehavior(year, month, day)
    mutableDate.value = date
    logger.logOneTimeDateSelected(date)
  }

  override fun updateReminder(reminder: PatientReminder) {
    // Start and end receive the same day, so the saved one-time reminder covers a single date.
    reminder.startDate = date.value.toDate()
    reminder.endDate = date.value.toDate()
  }

  // Shown for ONE_TIME, hidden for other repeat options, unchanged for other criteria
  override fun updateVisibility(criteria: Any) {
    // The ONE_TIME equality test must come before the type test: ONE_TIME is itself a
    // RepeatComponentOption, so with the order swapped it would be hidden.
    state = when {
      criteria == RepeatComponentOption.ONE_TIME -> Showing()
      criteria is RepeatComponentOption -> Hidden
      else -> state
    }
  }

}
