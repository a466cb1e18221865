/*
 * Sends the fullscreen error screen's appear, disappear and contact-link-tap events to
 * MobileEventLogger under one fixed screen name.
 */
package com.valtarel.me.event

import com.valtarel.me.logger.MobileEventLogger

class ErrorScreenLoggerFacade(
    private val logger: MobileEventLogger
) {
    private val screenName = "fullscreen error"

    fun logScreenOpened() {
        // Both lifecycle events pass log level "e", while the contact tap passes none.
        logger.logOnResume(
            screenName = screenName,
            eventName = LOGGER_FULLSCREEN_ERROR_ON_RESUME,
            logLevel = "e"
        )
    }

    fun logScreenClosed() {
        logger.logOnPause(
            screenName = screenName,
            eventName = LOGGER_FULLSCREEN_ERROR_ON_PAUSE,
            logLevel = "e"
        )
    }

    fun logContactLinkTapped() {
        logger.logButtonClicked(
            screenName = screenName,
            uiElementName = "contact",
            eventName = LOGGER_TAPPED_CONTACT_LINK
        )
    }
}
