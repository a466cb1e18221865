package com.valtarel.me.stepCount.logging

import com.valtarel.me.logger.MobileEventLogger

/**
 * A facade that helps us log telemetry about step tracking authentication.
 */
class StepCountFacade(private val logger: MobileEventLogger) {
    /**
     * Logs when the step count sheet appears as an on-resume event.
     */
    fun logStepCountSheetAppeared() {
        // Appear and disappear events share the same uiType, so the two can be matched per sheet.
        logger.logOnResume(
            screenName = STEP_COUNT_CONNECT_SHEET,
            eventName = LOGGER_STEP_COUNT_SHEET_APPEARED
        )
    }

    /**
     * Logs when the step count sheet is dismissed as an on-pause event.
     */
    fun logStepCountSheetDisappeared() {
        logger.logOnPause(
            screenName = STEP_COUNT_CONNECT_SHEET,
            eventName = LOGGER_STEP_COUNT_SHEET_DISAPPEARED
        )
    }

    /**
     * Logs When an error occurs during Google Fit Authentication.
     */
    fun logStepTrackingErrorEvent(message: String) {
        // The text goes in under the "message" key, and no uiType is sent, so errors are not tied
        // to the sheet.
        logger.logNonUiEvent(
            eventName = LOGGER_STEP_TRACKING_ERROR_EVENT,
            otherProperties = mutableMapOf("message" to message)
        )
    }

    /**
     * Logs meta data around Google Fit Authentication interactions.
     */
    fun logStepTrackingEvent(message: String) {
        logger.logNonUiEvent(
            eventName = LOGGER_STEP_TRACKING_EVENT,
            otherProperties = mutableMapOf("message" to message)
        )
    }

    /**
     * Logs when a button is tapped in the step count sheet.
     */
    fun logUserButtonTappedEvents(eventName: String, uiElementName: String) {
        // Both names are free strings. The LOGGER_PROGRAM_USER_* and UI_ELEMENT_NAME_* constants
        // below are the values meant to go here.
        logger.logButtonClicked(
            screenName = STEP_COUNT_CONNECT_SHEET,
            uiElementName = uiElementName,
            eventName = eventName,
        )
    }

    /**
     * Logs when a non ui event happens in the step count sheet.
     */
    fun logUserNonUiEvents(eventName: String) {
        logger.logNonUiEvent(eventName = eventName, screenName = STEP_COUNT_CONNECT_SHEET)
    }

    /**
     * Event names live here so callers can pass them to logUserButtonTappedEvents and
     * logUserNonUiEvents.
     */
    companion object {
        /**
         * This uiType covers sheet appear/disappear, button taps and non-UI sheet events, but not
         * the two message events.
         */
        const val STEP_COUNT_CONNECT_SHEET = "step_connect_sheet"

        // Events
        const val LOGGER_PROGRAM_USER_STEP_HEALTH_CONNECT_DECLINED =
            "PROGRAM_USER-STEP_HEALTH_CONNECT_DECLINED"
        const val LOGGER_PROGRAM_USER_STEP_HEALTH_CONNECT_SUCCESS =
            "PROGRAM_USER-STEP_HEALTH_CONNECT_SUCCESS"
        const val LOGGER_PROGRAM_USER_TAPPED_DISMISS =
            "PROGRAM_USER-TAPPED_DISMISS_INFO_SHEET"
        const val LOGGER_PROGRAM_USER_TAPPED_ENABLE_HEALTH_CONNECT_TO_CONTINUE_TRACKING =
            "PROGRAM_USER-TAPPED_ENABLE_HEALTH_CONNECT_TO_CONTINUE_TRACKING"
        const val LOGGER_PROGRAM_USER_TAPPED_DISMISS_HEALTH_CONNECT_TO_CONTINUE_TRACKING =
            "PROGRAM_USER-TAPPED_DISMISS_HEALTH_CONNECT_TO_CONTINUE_TRACKING"
        const val LOGGER_PROGRAM_USER_STEP_HEALTH_CONNECT_APP_REQUIRED =
            "PROGRAM_USER-STEP_HEALTH_CONNECT_APP_REQUIRED"
        const val LOGGER_PROGRAM_USER_TAPPED_GO_TO_PLAY_STORE =
            "PROGRAM_USER-TAPPED-GO_TO_PLAY_STORE"
        const val LOGGER_PROGRAM_USER_TAPPED_GO_TO_SETTINGS =
            "PROGRAM_USER-TAPPED-GO_TO_SETTINGS"
        const val LOGGER_PROGRAM_USER_TAPPED_GO_TO_SETTINGS_INFO_SHEET =
            "PROGRAM_USER-TAPPED-GO_TO_SETTINGS_INFO_SHEET"
        const val LOGGER_PROGRAM_USER_TAPPED_STEP_CONNECT_CONTINUE =
            "PROGRAM_USER-TAPPED-STEP_CONNECT_CONTINUE"
        const val LOGGER_STEP_COUNT_SHEET_APPEARED = "PROGRAM_USER-STEP_CONNECT_SHEET-APPEARED"
        const val LOGGER_STEP_COUNT_SHEET_DISAPPEARED =
            "PROGRAM_USER-STEP_CONNECT_SHEET-DISAPPEARED"
        /**
         * This is the event name used by logStepTrackingErrorEvent, which carries one free-text
         * message per call.
         */
        const val LOGGER_STEP_TRACKING_ERROR_EVENT =
            "PROGRAM_USER-GOOGLE_FIT_ERROR_DISCONNECT"
        const val LOGGER_STEP_TRACKING_EVENT = "PROGRAM_USER-GOOGLE_FIT_CONNECTION_INFO"

        // UI properties
        const val UI_ELEMENT_NAME_CONTINUE = "continue"
        const val UI_ELEMENT_NAME_ENABLE = "enable"
        const val UI_ELEMENT_NAME_DISMISS = "dismiss"
        const val UI_ELEMENT_NAME_GO_TO_SETTINGS = "go_to_settings"
        const val UI_ELEMENT_NAME_GO_TO_PLAY_STORE = "go_to_play_store"

        // Feature flags
        const val ENABLE_HEALTH_CONNECT_MIGRATION = "enable_health_connect_migration"
    }
}
