/*
 * Lists the tap events that reminder scheduling components emit, as a sealed hierarchy so a when
 * over them can be exhaustive. Date events carry the view model they belong to and an initial date
 * for a picker. Time events share the TimeRelatedComponent marker.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import java.time.LocalDate

sealed class ComponentClickEvent {
    object RepeatComponent : ComponentClickEvent()
    object StartMonthComponent : ComponentClickEvent()
    object EndMonthComponent : ComponentClickEvent()
    object DayOfMonthComponent : ComponentClickEvent()

    sealed class DateRelatedComponent() : ComponentClickEvent() {
        abstract val initialDate: LocalDate

        /**
         * The initialDate defaults are read once, when the event is built, so later changes in the
         * view model do not change an existing event.
         */
        class SingleDateComponent(
            val viewModel: SingleDateComponentViewModel,
            override val initialDate: LocalDate = viewModel.date.value
        ) : DateRelatedComponent()

        class StartDateComponent(
            val viewModel: StartEndDateComponentViewModel,
            override val initialDate: LocalDate = viewModel.startDate.value
        ) : DateRelatedComponent()

        class EndDateComponent(
            val viewModel: StartEndDateComponentViewModel,
            override val initialDate: LocalDate = viewModel.defaultSelectedEndDate
        ) : DateRelatedComponent()
    }

    interface TimeRelatedComponent

    object TimeAdderComponent : ComponentClickEvent(), TimeRelatedComponent
    class TimeComponent(val viewModel: TimeComponentViewModel) : ComponentClickEvent(),
        TimeRelatedComponent

}
