/*
 * Wraps MobileEventLogger with one method per survey screen event, each sending a fixed event
 * name, so callers never build event names or screen names themselves.
 */
package com.valtarel.me.survey.ui

import com.valtarel.me.logger.MobileEventLogger

class QualtricsTaskLoggerFacade(private val logger: MobileEventLogger) {
    /**
     * Screen name shared by the pause and resume events.
     */
    private val surveyViewScreen = "surveyView"

    fun logMarkingQualtricsTaskAsCompleted() {
        logger.logNonUiStrictEvent(
            eventName = LOGGER_TASK_MARKING_QUALTRICS_COMPLETE
        )
    }

    fun logOnPause() {
        logger.logOnPause(screenName = surveyViewScreen, eventName = LOGGER_QUALTRICS__SURVEY_VIEW_ON_PAUSE)
    }

    fun logOnResume() {
        logger.logOnResume(screenName = surveyViewScreen, eventName = LOGGER_QUALTRICS_SURVEY_VIEW_ON_RESUME)
    }

    fun logQualtricsTaskCompleted() {
        logger.logNonUiStrictEvent(
            eventName = LOGGER_TASK_COMPLETED_QUALTRICS
        )
    }

    fun logQualtricsTaskIsNotCompleted() {
        logger.logNonUiStrictEvent(
            eventName = LOGGER_TASK_NOT_COMPLETE_QUALTRICS
        )
    }

    /**
     * The intercept id is attached under the "info" property, as in logQualtricsTaskIsValid.
     */
    fun logQualtricsTaskIsNotValid(interceptID: String) {
        logger.logNonUiStrictEvent(
            eventName = LOGGER_TASK_QUALTRICS_IS_NOT_VALID,
            otherProperties = mapOf("info" to interceptID)
        )
    }

    fun logQualtricsTaskIsValid(interceptID: String) {
        logger.logNonUiStrictEvent(
            eventName = LOGGER_TASK_QUALTRICS_IS_VALID,
            otherProperties = mapOf("info" to interceptID)
        )
    }
}
