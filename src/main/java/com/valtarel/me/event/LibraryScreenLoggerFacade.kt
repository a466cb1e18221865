/*
 * Reports content library appear, disappear and search-icon-tap events to MobileEventLogger, all
 * under the screen name held in screenName.
 */
package com.valtarel.me.event

import com.valtarel.me.logger.MobileEventLogger

class LibraryScreenLoggerFacade(
    private val logger: MobileEventLogger
) {
    /**
     * This is public and read by every call below, and no method here passes a log level.
     */
    val screenName = "content library"

    fun logScreenOpened() {
        logger.logOnResume(
            screenName = screenName,
            eventName = LOGGER_LIBRARY_VIEW_ON_RESUME
        )
    }

    fun logScreenClosed() {
        logger.logOnPause(
            screenName = screenName,
            eventName = LOGGER_LIBRARY_VIEW_ON_PAUSE
        )
    }

    fun logSearchIconTapped() {
        logger.logButtonClicked(
            screenName = screenName,
            uiElementName = "search",
            eventName = LOGGER_TAPPED_LIBRARY_SEARCH_ICON
        )
    }
}
