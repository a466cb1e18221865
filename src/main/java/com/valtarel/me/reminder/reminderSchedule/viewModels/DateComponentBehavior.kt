/*
 * Groups the behaviors a date component needs for getting limit dates, formatting start and end
 * date strings, and building updated dates.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

interface DateComponentBehavior {
    val getMaximumEndDateBehavior: GetDateBehavior
    val getMinimumStartDateBehavior: GetDateBehavior
    val getStartDateStringBehavior: GetStartDateStringBehavior
    val getEndDateStringBehavior: GetEndDateStringBehavior
    val createUpdatedDateBehavior: CreateUpdatedDateBehavior
}
