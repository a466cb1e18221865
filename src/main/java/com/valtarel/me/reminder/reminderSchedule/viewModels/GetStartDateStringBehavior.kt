/*
 * Turns a required start date into display text through operator invoke.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import java.time.LocalDate

interface GetStartDateStringBehavior {
    operator fun invoke(date: LocalDate, context: Context) : String
}
