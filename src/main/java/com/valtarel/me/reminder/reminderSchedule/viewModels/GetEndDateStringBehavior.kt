/*
 * Turns an optional end date into display text through operator invoke.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import java.time.LocalDate

interface GetEndDateStringBehavior {
    operator fun invoke(date: LocalDate?, context: Context) : String
}
