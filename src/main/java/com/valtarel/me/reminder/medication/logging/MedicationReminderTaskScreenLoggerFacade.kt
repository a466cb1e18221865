/*
 * Forwards fixed screen and event names for the medication reminder task screen to the shared task
 * logger, with one call each for appearing, disappearing and a help tap.
 */
package com.valtarel.me.reminder.medication.logging

import com.valtarel.me.tasks.repository.TaskLoggerFacade

class MedicationReminderTaskScreenLoggerFacade(
    private val taskLogger: TaskLoggerFacade
) {
    private val taskScreenAppearEvent = "PROGRAM_USER-MEDICATION_REMINDER_TASK_VIEW_APPEAR"
    private val taskScreenDisappearEvent = "PROGRAM_USER-MEDICATION_REMINDER_TASK_VIEW_DISAPPEAR"

    private val helpButtonTappedEvent = "PROGRAM_USER-TAPPED_MEDICATION_REMINDER_HELP_BUTTON"

    private val taskScreenName = "medication task screen"
    private val helpButtonName = "Help"

    fun logScreenOpened() {
        // Uses the same screen name as the disappear and help-tap events, so all three are logged
        // under one screen.
        taskLogger.logOnResume(taskScreenName, taskScreenAppearEvent)
    }

    fun logScreenClosed() {
        taskLogger.logOnPause(taskScreenName, taskScreenDisappearEvent)
    }

    fun logHelpButtonTapped() {
        // Passes the screen name first and then the button name, matching the order used by the
        // list screen.
        taskLogger.logButtonTapped(taskScreenName, helpButtonName, helpButtonTappedEvent)
    }
}
