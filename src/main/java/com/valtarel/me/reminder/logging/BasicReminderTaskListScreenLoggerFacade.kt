/*
 * Logs screen appearance, disappearance, help taps and task completion for the basic reminder task
 * screen through MobileEventLogger.
 */
package com.valtarel.me.reminder.logging

import com.valtarel.me.logger.MobileEventLogger

class BasicReminderTaskListScreenLoggerFacade(private val mobileEventLogger: MobileEventLogger) {

    private companion object {
        @Deprecated("")
        const val ON_RESUME = "PROGRAM_USER-EXISTING_BASIC_REMINDER_TASK_VIEW_APPEAR"
        @Deprecated("")
        const val ON_PAUSE = "PROGRAM_USER-EXISTING_BASIC_REMINDER_TASK_VIEW_DISAPPEAR"
        @Deprecated("")
        const val ON_HELP_TAPPED = "PROGRAM_USER-TAPPED_HELP_BUTTON_BASIC_REMINDER_TASK_VIEW"

        @Deprecated("")
        const val SCREEN_NAME = "basic reminder task view"
        @Deprecated("")
        private const val appearEventName = "PROGRAM_USER-BASIC_REMINDER_TASK_VIEW_APPEAR"
        @Deprecated("")
        private const val disappearEventName = "PROGRAM_USER-BASIC_REMINDER_TASK_VIEW_DISAPPEAR"
        @Deprecated("")
        private const val helpButtonTapEventName = "PROGRAM_USER-BASIC_REMINDER_TASK_VIEW_HELP_BUTTON_TAP"
    }

    /**
     * Sends the reminder name as the "info" entry of the event attributes and leaves the three
     * leading strings empty. The event then shows which reminder's help was tapped.
     */
    fun logHelpButtonTapped(reminderName: String) {
        mobileEventLogger.logButtonClicked(
            "",
            "",
            "",
            mapOf("info" to reminderName),
            ON_HELP_TAPPED)
    }

    fun logScreenOpened() {
        mobileEventLogger.logOnResume(SCREEN_NAME, "", "", emptyMap(), ON_RESUME)

    }

    fun logScreenClosed() {
        mobileEventLogger.logOnPause(SCREEN_NAME, "", null, ON_PAUSE)

    }

    /**
     * Records a fixed task completion event name with null in the middle argument and "n/a" last.
     * It carries neither the reminder name nor the screen name.
     */
    fun logTaskCompletion() {
        mobileEventLogger.logNonUiStrictEvent("PROGRAM_USER-TASK_COMPLETION", null, "n/a")
    }
}
