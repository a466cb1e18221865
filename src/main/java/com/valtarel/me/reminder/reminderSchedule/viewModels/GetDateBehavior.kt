/*
 * Supplies a date limit in epoch milliseconds through operator invoke.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

interface GetDateBehavior {
    operator fun invoke() : Long
}
