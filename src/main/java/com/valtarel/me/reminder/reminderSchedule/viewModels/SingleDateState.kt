/*
 * Visibility state for the single-date row: either hidden, or showing with a date.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import java.time.LocalDate

sealed class SingleDateState {
  object Hidden : SingleDateState()
  class Showing(
      val date: LocalDate = LocalDate.now()
  ) : SingleDateState()
}
