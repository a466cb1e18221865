/*
 * Forwards fixed screen, button and event names for the medication reminder list screen to the
 * shared task logger, covering appear, disappear and the add-medication tap.
 */
package com.valtarel.me.reminder.medication.logging

import com.valtarel.me.tasks.repository.TaskLoggerFacade

class MedicationScheduleListScreenLoggerFacade(
        private val taskLogger: TaskLoggerFacade
) {
    private val medReminderListAppearEvent = "PROGRAM_USER-MED_REMINDER_LIST_VIEW_APPEAR"
    private val medReminderListDisappearEvent = "PROGRAM_USER-MED_REMINDER_LIST_VIEW_DISAPPEAR"

    private val addMedicationTappedEvent = "PROGRAM_USER-TAPPED_ADD_NEW_MEDICATION"

    private val medReminderListScreenName = "med reminder list view"
    private val addMedicationButtonName = "Add a Medication Reminder"

    fun logScreenOpened() {
        // Uses the same screen name as the disappear and add-tap events, so all three are grouped
        // under one screen.
        taskLogger.logOnResume(medReminderListScreenName, medReminderListAppearEvent)
    }

    fun logScreenClosed() {
        taskLogger.logOnPause(medReminderListScreenName, medReminderListDisappearEvent)
    }

    fun logAddMedTapped() {
        // The button name passed here is the visible label text rather than an identifier.
        taskLogger.logButtonTapped(medReminderListScreenName, addMedicationButtonName, addMedicationTappedEvent)
    }
}
