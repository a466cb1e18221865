package com.valtarel.me.mrc.contentLibrary.logging

import com.valtarel.me.logger.MobileEventLogger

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
    val screenName = "article"

    fun logScreenOpened() {
        // Arguments are positional: logOnResume takes five and logOnPause four. Reordering them
        // silently shifts values into the wrong parameters.
        logger.logOnResume(screenName, null, null, null, LOGGER_ARTICLE_VIEW_ON_RESUME)
    }

    fun logScreenClosed() {
        logger.logOnPause(screenName, null, null, LOGGER_ARTICLE_VIEW_ON_PAUSE)
    }

    fun logArticleFavorite() {
        // Favorite and unfavorite both pass "favorite" as the button name. Only the uiEvent
        // constant tells the two taps apart.
        logger.logButtonClicked(screenName, null, "favorite", null, LOGGER_ARTICLE_TAPPED_FAVORITE_ARTICLE_BUTTON)
    }

    fun logArticleUnFavorite() {
        logger.logButtonClicked(screenName, null, "favorite", null, LOGGER_ARTICLE_UN_FAVORITE_ARTICLE_BUTTON_TAP)
    }

    /**
     * The button-name strings here are logged verbatim, so changing them changes the recorded
     * events.
     */
    fun logArticleShareButtonTapped() {
        logger.logButtonClicked(screenName, null, "share", null, LOGGER_ARTICLE_VIEW_SHARE_BUTTON_TAP)
    }

    fun logHelpButtonTapped() {
        logger.logButtonClicked(screenName, null, "help", null, LOGGER_ARTICLE_VIEW_HELP_BUTTON_TAP)
    }
}
