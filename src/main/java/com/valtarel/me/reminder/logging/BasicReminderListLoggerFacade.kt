/*
 * Logs the basic reminder list screen's appear and disappear events through TaskLoggerFacade under
 * one fixed screen name. logScreenOpened goes through logOnResume and logScreenClosed through
 * logOnPause, so both calls share that screen name.
 */
package com.valtarel.me.reminder.logging

import com.valtarel.me.tasks.repository.TaskLoggerFacade

class BasicReminderListLoggerFacade(private val taskLogger: TaskLoggerFacade) {

    companion object {
        private const val screenName = "basic reminder list view"
        private const val appearEventName = "PROGRAM_USER-BASIC_REMINDER_LIST_VIEW_APPEAR"
        private const val disappearEventName = "PROGRAM_USER-BASIC_REMINDER_LIST_VIEW_DISAPPEAR"
    }

    fun logScreenOpened() {
        taskLogger.logOnResume(screenName, appearEventName)
    }


    fun logScreenClosed() {
        taskLogger.logOnPause(screenName, disappearEventName)

    }
}
