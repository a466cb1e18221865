/*
 * Groups the default date behaviors, all reading the same clock so that "today" agrees across
 * them. isEditing changes only the minimum start date, and the updated-date behavior is the shared
 * default instance rather than a new object.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import java.time.Clock

class DefaultDateComponentBehavior(
    clock: Clock,
    isEditing : Boolean
) : DateComponentBehavior {
    override val createUpdatedDateBehavior: CreateUpdatedDateBehavior =
        defaultCreateUpdatedDateBehavior


    override val getStartDateStringBehavior: DefaultGetStartDateStringBehavior =
        DefaultGetStartDateStringBehavior(clock)

    override val getEndDateStringBehavior: DefaultGetEndDateStringBehavior =
        DefaultGetEndDateStringBehavior(clock)

    override val getMinimumStartDateBehavior: DefaultGetMinimumStartDateBehavior =
        DefaultGetMinimumStartDateBehavior(clock, isEditing)

    override val getMaximumEndDateBehavior: DefaultGetMaximumEndDateBehavior =
        DefaultGetMaximumEndDateBehavior(clock)


}
