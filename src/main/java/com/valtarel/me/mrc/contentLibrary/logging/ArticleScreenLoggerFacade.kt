/*
 * Wraps MobileEventLogger for the article screen. Appear and disappear go to logOnResume and
 * logOnPause. Four button taps go to logButtonClicked, each with a UI element name and its own
 * event constant. Every call carries the screen name "article".
 */
package com.valtarel.me.mrc.contentLibrary.logging

import com.valtarel.me.logger.MobileEventLogger

/**
 * Each constant is the event name for exactly one method below, so renaming one changes what that
 * method records.
 */
const val LOGGER_ARTICLE_TAPPED_FAVORITE_ARTICLE_BUTTON = "PROGRAM_USER-TAPPED_FAVORITE_ARTICLE_BUTTON"
const val LOGGER_ARTICLE_UN_FAVORITE_ARTICLE_BUTTON_TAP = "PROGRAM_USER-UNFAVORITE_ARTICLE_BUTTON_TAP"
const val LOGGER_ARTICLE_VIEW_SHARE_BUTTON_TAP = "PROGRAM_USER-ARTICLE_VIEW_SHARE_BUTTON_TAP"
const val LOGGER_ARTICLE_VIEW_HELP_BUTTON_TAP = "PROGRAM_USER-ARTICLE_VIEW_HELP_BUTTON_TAP"
const val LOGGER_ARTICLE_VIEW_ON_PAUSE = "PROGRAM_USER-ARTICLE_VIEW_DISAPPEAR"
const val LOGGER_ARTICLE_VIEW_ON_RESUME = "PROGRAM_USER-ARTICLE_VIEW_APPEAR"

/**
 * Article Screen Logger class to handle all logging specific to Article Screen
 */
class ArticleScreenLoggerFacade(
    private val logger: MobileEventLogger
) {
    /**
     * Passed first to every logger call, so all events here report under the same screen name.
     */
    val screenName = "article"

    fun logScreenOpened() {
        // Only the screen and event names are given; every other parameter keeps its default.
        logger.logOnResume(screenName, eventName = LOGGER_ARTICLE_VIEW_ON_RESUME)
    }

    fun logScreenClosed() {
        logger.logOnPause(screenName, eventName = LOGGER_ARTICLE_VIEW_ON_PAUSE)
    }

    /**
     * Favoriting and unfavoriting both report uiElementName "favorite", so only the event name
     * separates the two taps.
     */
    fun logArticleFavorite() {
        logger.logButtonClicked(screenName, uiElementName = "favorite", eventName = LOGGER_ARTICLE_TAPPED_FAVORITE_ARTICLE_BUTTON)
    }

    fun logArticleUnFavorite() {
        logger.logButtonClicked(screenName, uiElementName = "favorite", eventName = LOGGER_ARTICLE_UN_FAVORITE_ARTICLE_BUTTON_TAP)
    }

    /**
     * Share and help each use their own element name and event constant.
     */
    fun logArticleShareButtonTapped() {
        logger.logButtonClicked(screenName, uiElementName = "share", eventName = LOGGER_ARTICLE_VIEW_SHARE_BUTTON_TAP)
    }

    fun logHelpButtonTapped() {
        logger.logButtonClicked(screenName, uiElementName = "help", eventName = LOGGER_ARTICLE_VIEW_HELP_BUTTON_TAP)
    }
}
