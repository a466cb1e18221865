package com.valtarel.me.mrc.contentLibrary.logging

import com.valtarel.me.logger.MobileEventLogger

const val LOGGER_CONTENT_LIST_VIEW_ON_PAUSE = "PROGRAM_USER-CONTENT_LIST_VIEW_DISAPPEAR"
const val LOGGER_CONTENT_LIST_VIEW_ON_RESUME = "PROGRAM_USER-CONTENT_LIST_VIEW_APPEAR"

/**
 * Content List Screen Logger class to handle all logging specific to the Content List Screen
 */
class ContentListScreenLoggerFacade(
    private val logger: MobileEventLogger
) {
    private val screenName = "content library"
    private val listName = "content list"

    fun logScreenOpened() {
        // listName goes in the second position (the screen variant); the article screen leaves it
        // at its default.
        logger.logOnResume(screenName, listName, eventName = LOGGER_CONTENT_LIST_VIEW_ON_RESUME)
    }

    fun logScreenClosed() {
        logger.logOnPause(screenName, listName, null, LOGGER_CONTENT_LIST_VIEW_ON_PAUSE)
    }

}
