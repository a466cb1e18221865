/*
 * Logs appear and disappear events for the basic reminder name entry screen through
 * MobileEventLogger, both under one screen name.
 */
package com.valtarel.me.reminder.logging

import com.valtarel.me.logger.MobileEventLogger

class BasicReminderNameScreenLoggerFacade(private val mobileEventLogger: MobileEventLogger) {

    // Only the add/edit events are logged; the note view events are unused.
    private companion object {
        @Deprecated("")
        private const val screenName = "basic reminder name entry"
        @Deprecated("")
        private const val noteViewAppearEventName =
            "PROGRAM_USER-BASIC_REMINDER_NAME_NOTE_VIEW_APPEAR"
        @Deprecated("")
        private const val noteViewDisappearEventName =
            "PROGRAM_USER-BASIC_REMINDER_NAME_NOTE_VIEW_DISAPPEAR"
        @Deprecated("")
        private const val addEditAppearEventName =
            "PROGRAM_USER-BASIC_REMINDER_NAME_ADD_EDIT_VIEW_APPEAR"
        @Deprecated("")
        private const val addEditDisappearEventName =
            "PROGRAM_USER-BASIC_REMINDER_NAME_ADD_EDIT_VIEW_DISAPPEAR"
    }

    fun logScreenOpened() {
        // Passes empty strings and an empty map for the remaining logOnResume arguments, so only
        // the screen name and add/edit appear event carry information.
        mobileEventLogger.logOnResume(screenName, "", "", emptyMap(), addEditAppearEventName)
    }

    fun logScreenClosed() {
        // logOnPause takes a null in the third slot where logOnResume takes a map.
        mobileEventLogger.logOnPause(screenName, "", null, addEditDisappearEventName)
    }
}
