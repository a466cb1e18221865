/*
 * Registers the app's analytics logging in Koin: one shared MobileEventLogger, plus facades that
 * each receive it through get(). The singletons live as long as the Koin context, so every screen
 * that injects a given facade gets the same instance, and all of them log through one logger. The
 * two factory facades differ in that each injection builds a fresh object from a value supplied by
 * the caller.
 */
package com.valtarel.me.util.di

import com.valtarel.me.activation.logger.ActivationFlowLoggerFacade
import com.valtarel.me.event.SettingsLoggerFacade
import com.valtarel.me.instructions.InstructionLoggingFacade
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.me.healthtracker.logger.HealthTrackerLoggerFacade
import com.valtarel.me.messaging.repository.MessagingLoggerFacade
import com.valtarel.me.mrc.logger.CareProgramBrowseLoggerFacade
import com.valtarel.me.mrc.logger.MRCLoggerFacade
import com.valtarel.me.procedures.ProcedureDatesLoggerFacade
import com.valtarel.me.reminder.logging.BasicReminderTaskListScreenLoggerFacade
import com.valtarel.me.reminder.medication.logging.MedicationReminderTaskScreenLoggerFacade
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import com.valtarel.me.signup.logging.SignupLoggerFacade
import com.valtarel.me.survey.ui.QualtricsTaskLoggerFacade
import com.valtarel.me.tasks.repository.TaskLoggerFacade
import com.valtarel.me.ui.profile.ProfileLoggerFacade
import com.valtarel.me.settings.PrivacySettingLoggerFacade
import com.valtarel.me.stepCount.logging.StepCountFacade
import org.koin.dsl.module

/**
 * The event logger and the per-screen logging facades built on it.
 */
val analyticsModule = module {
    // Definition order inside the module does not matter, because Koin resolves get() only when a
    // facade is first created.
    single { MobileEventLogger() }
    single { TaskLoggerFacade(get()) }
    single { SettingsLoggerFacade(get()) }
    single { ProfileLoggerFacade(get()) }
    single { MRCLoggerFacade(get()) }
    single { InstructionLoggingFacade(get()) }
    single { SignupLoggerFacade(get()) }
    single { QualtricsTaskLoggerFacade(get()) }
    single { ProcedureDatesLoggerFacade(get()) }
    single { MedicationReminderTaskScreenLoggerFacade(get()) }
    single { BasicReminderTaskListScreenLoggerFacade(get()) }
    single { HealthTrackerLoggerFacade(get()) }
    single { StepCountFacade(get()) }
    single { ActivationFlowLoggerFacade(get()) }
    single { MessagingLoggerFacade(get()) }
    single { PrivacySettingLoggerFacade(get()) }
    // These two are built per screen from the parameter their caller passes.
    factory { parameters -> CareProgramBrowseLoggerFacade(parameters.get(), get()) }
    // Unlike the browse facade, the passed parameter goes second here, after the shared logger.
    factory { parameters -> ReminderLoggerFacade(get(), parameters.get()) }
}
