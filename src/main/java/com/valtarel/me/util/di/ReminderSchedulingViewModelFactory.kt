/*
 * Builds a ReminderSchedulingViewModel from a caller-supplied PatientReminder plus scoped reminder
 * repositories, a logger and a flag checker. The reminder is read from the parameters first and
 * then used twice. It is wrapped in ReminderParametersProvider so the ReminderLoggerFacade
 * definition receives it, and it is passed as the view model's initial reminder.
 */
package com.valtarel.me.util.di

import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.reminder.basic.BasicReminderRepository
import com.valtarel.me.reminder.medication.MedicationReminderRepository
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import com.valtarel.me.reminder.reminderSchedule.viewModels.ReminderSchedulingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReminderSchedulingViewModelFactory : Function2<Scope, ParametersHolder, ReminderSchedulingViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReminderSchedulingViewModel {
        // Index 0 must be a PatientReminder, so callers that inject without parameters fail at
        // this line before any repository is resolved.
        val reminder = parameters.elementAt<PatientReminder>(0, PatientReminder::class)
        val medicationReminderRepository = scope.get<MedicationReminderRepository>()
        val basicReminderRepository = scope.get<BasicReminderRepository>()
        val reminderLoggerFacade = scope.get<ReminderLoggerFacade>(parameters = ReminderParametersProvider(reminder))
        val firebaseFlagChecker = scope.get<FirebaseFlagChecker>()

        return ReminderSchedulingViewModel(
            initialReminder = reminder,
            medicationReminderRepository = medicationReminderRepository,
            basicReminderRepository = basicReminderRepository,
            reminderLoggerFacade = reminderLoggerFacade,
            firebaseFlagChecker = firebaseFlagChecker,
        )
    }
}
