/*
 * Records appear and disappear events for the favorites list screen through MobileEventLogger: the
 * opened call goes to logOnResume, the closed call to logOnPause, both under one screen name.
 */
package com.valtarel.me.mrc.contentLibrary.logging

import com.valtarel.me.logger.MobileEventLogger

/**
 * Changing these strings changes the event names the logger records.
 */
const val LOGGER_ARTICLE_FAVORITE_LIST_VIEW_ON_PAUSE = "PROGRAM_USER-ARTICLE_FAVORITE_LIST_VIEW_DISAPPEAR"
const val LOGGER_ARTICLE_FAVORITE_LIST_VIEW_ON_RESUME = "PROGRAM_USER-ARTICLE_FAVORITE_LIST_VIEW_APPEAR"

/**
 * Favorite List Screen Logger class to handle all logging specific to the Favorite List Screen
 */
class ArticleFavoriteListScreenLoggerFacade(
    private val logger: MobileEventLogger
) {
    /**
     * Both events read this value, so they report under the same screen name.
     */
    val screenName = "my favorites"

    fun logScreenOpened() {
        logger.logOnResume(
            screenName = screenName,
            eventName = LOGGER_ARTICLE_FAVORITE_LIST_VIEW_ON_RESUME
        )
    }

    fun logScreenClosed() {
        logger.logOnPause(
            screenName = screenName,
            eventName = LOGGER_ARTICLE_FAVORITE_LIST_VIEW_ON_PAUSE
        )
    }

}
