/*
 * Wraps a MobileEventLogger so health tracker screens can report resume, pause and button-click
 * events through three methods that pass their arguments on unchanged. The companion object holds
 * the screen labels and event strings used in these calls. No state is kept beyond the wrapped
 * logger, so the methods can be called in any order.
 */
package com.valtarel.me.me.healthtracker.logger

import com.valtarel.me.logger.MobileEventLogger

class HealthTrackerLoggerFacade(
    private val eventLogger: MobileEventLogger,
) {
    /**
     * Named arguments keep eventName and screenName from being swapped, since both are plain
     * strings; the other two methods do the same.
     */
    fun logScreenResumeEvent(eventName: String, screenName: String) {
        eventLogger.logOnResume(eventName = eventName, screenName = screenName)
    }

    fun logScreenPauseEvent(eventName: String, screenName: String) {
        eventLogger.logOnPause(eventName = eventName, screenName = screenName)
    }

    /**
     * uiElementName defaults to an empty string and additionalProperties to an empty map, so a
     * caller may give only the screen and event, and the defaults go to the logger as they are.
     */
    fun logButtonClickEvent(
        screenName: String,
        eventName: String,
        uiElementName: String = "",
        additionalProperties: Map<String, String> = emptyMap()
    ) {
        eventLogger.logButtonClicked(
            screenName = screenName,
            eventName = eventName,
            uiElementName = uiElementName,
            additionalProperties = additionalProperties
        )
    }

    companion object {

        /**
         * Screen labels mix styles: two use lowercase words with spaces, ME_FEED_SCREEN is upper
         * snake case and CARE_PROGRAM_CONFIRMATION_SCREEN uses underscores, so match logged screen
         * names by exact value.
         */
        const val REORDER_WIDGETS_SCREEN = "your widgets"
        const val CHOOSE_TRACKER_SCREEN = "choose tracker"
        const val ME_FEED_SCREEN = "ME_FEED"
        const val HEALTH_TRACKER_SCREEN = "health tracker"

        /**
         * Event values put a hyphen after PROGRAM_USER where the constant's name has an
         * underscore, so a value cannot be rebuilt from its identifier.
         */
        const val PROGRAM_USER_TAPPED_PROGRESS_WEIGHT_PROGRAM_CHOOSE_A_TRACKER_SCREEN =
            "PROGRAM_USER-TAPPED_PROGRESS_WEIGHT_PROGRAM_CHOOSE_A_TRACKER_SCREEN"

        const val PROGRAM_USER_TAPPED_PROGRESS_BLOOD_PRESSURE_PROGRAM_CHOOSE_A_TRACKER_SCREEN =
            "PROGRAM_USER-TAPPED_PROGRESS_BLOOD_PRESSURE_PROGRAM_CHOOSE_A_TRACKER_SCREEN"

        const val PROGRAM_USER_TAPPED_PROGRESS_ADD_TRACKERS_YOUR_WIDGETS =
            "PROGRAM_USER-TAPPED_PROGRESS_ADD_TRACKERS_YOUR_WIDGETS"

        const val PROGRAM_USER_TAPPED_PROGRESS_ADD_TRACKERS_PROGRESS_SCREEN =
            "PROGRAM_USER-TAPPED_PROGRESS_ADD_TRACKERS_PROGRESS_SCREEN"

        const val PROGRAM_USER_TAPPED_PROGRESS_WEIGHT_CATEGORY_TILE =
            "PROGRAM_USER-TAPPED_PROGRESS_WEIGHT_CATEGORY_TILE"

        const val PROGRAM_USER_TAPPED_PROGRESS_BLOOD_PRESSURE_CATEGORY_TILE =
            "PROGRAM_USER-TAPPED_PROGRESS_BLOOD_PRESSURE_CATEGORY_TILE"

        /**
         * Appear and disappear values end in -APPEARED or -DISAPPEARED after a hyphen and come in
         * pairs, which suits logScreenResumeEvent and logScreenPauseEvent.
         */
        const val PROGRAM_USER_PROGRESS_CHOOSE_TRACKER_APPEARED =
            "PROGRAM_USER-PROGRESS_CHOOSE_TRACKER-APPEARED"

        const val PROGRAM_USER_PROGRESS_CHOOSE_TRACKER_DISAPPEARED =
            "PROGRAM_USER-PROGRESS_CHOOSE_TRACKER-DISAPPEARED"

        const val PROGRAM_USER_TAPPED_PROGRESS_CHOOSE_TRACKER_CLOSE =
            "PROGRAM_USER-TAPPED_PROGRESS_CHOOSE_TRACKER_CLOSE"

        const val PROGRAM_USER_PROGRESS_HEALTH_TRACKER_APPEARED =
            "PROGRAM_USER-PROGRESS_HEALTH_TRACKER-APPEARED"

        const val PROGRAM_USER_PROGRESS_HEALTH_TRACKER_DISAPPEARED =
            "PROGRAM_USER-PROGRESS_HEALTH_TRACKER-DISAPPEARED"

        const val PROGRAM_USER_TAPPED_PROGRESS_HEALTH_TRACKER_CLOSE =
            "PROGRAM_USER-TAPPED_PROGRESS_HEALTH_TRACKER_CLOSE"

        const val PROGRAM_USER_TAPPED_PROGRESS_CHAT_WITH_YOUR_CARE_TEAM =
            "PROGRAM_USER-TAPPED_PROGRESS_CHAT_WITH_YOUR_CARE_TEAM"

        const val CARE_PROGRAM_CONFIRMATION_SCREEN = "care_program_confirmation_screen"

        /**
         * This pair uses hyphens between all words after PROGRAM_USER, unlike the confirmation
         * pair below, which keeps underscores inside the screen part.
         */
        const val PROGRAM_USER_PROGRESS_CARE_PROGRAM_DETAILS_APPEARED =
            "PROGRAM_USER-PROGRESS-CARE-PROGRAM-DETAILS-APPEARED"

        const val PROGRAM_USER_PROGRESS_CARE_PROGRAM_DETAILS_DISAPPEARED =
            "PROGRAM_USER-PROGRESS-CARE-PROGRAM-DETAILS-DISAPPEARED"

        const val PROGRAM_USER_TAPPED_PROGRESS_CHAT_WITH_YOUR_CARE_TEAM_CONFIRMATION =
            "PROGRAM_USER-TAPPED_PROGRESS_CHAT_WITH_YOUR_CARE_TEAM_CONFIRMATION"

        /**
         * The four request-to-enroll values share one prefix and differ only in their last part:
         * progress tab, confirmation, cancel and success.
         */
        const val PROGRAM_USER_TAPPED_PROGRESS_REQUEST_TO_ENROLL_PROGRESS_TAB =
            "PROGRAM_USER-TAPPED_PROGRESS_REQUEST_TO_ENROLL_PROGRESS_TAB"

        const val PROGRAM_USER_TAPPED_PROGRESS_REQUEST_TO_ENROLL_CONFIRMATION =
            "PROGRAM_USER-TAPPED_PROGRESS_REQUEST_TO_ENROLL_CONFIRMATION"

        const val PROGRAM_USER_TAPPED_PROGRESS_REQUEST_TO_ENROLL_CANCEL =
            "PROGRAM_USER-TAPPED_PROGRESS_REQUEST_TO_ENROLL_CANCEL"

        const val PROGRAM_USER_TAPPED_PROGRESS_REQUEST_TO_ENROLL_SUCCESS =
            "PROGRAM_USER-TAPPED_PROGRESS_REQUEST_TO_ENROLL_SUCCESS"

        const val PROGRAM_USER_PROGRESS_CARE_PROGRAM_CONFIRMATION_APPEARED =
            "PROGRAM_USER-PROGRESS_CARE_PROGRAM_CONFIRMATION-APPEARED"

        const val PROGRAM_USER_PROGRESS_CARE_PROGRAM_CONFIRMATION_DISAPPEARED =
            "PROGRAM_USER-PROGRESS_CARE_PROGRAM_CONFIRMATION-DISAPPEARED"

        const val PROGRAM_USER_TAPPED_PROGRESS_CARE_PROGRAM_CONFIRMATION_FINISH =
            "PROGRAM_USER-TAPPED_PROGRESS_CARE_PROGRAM_CONFIRMATION_FINISH"

        const val PROGRAM_USER_TAPPED_PROGRESS_CARE_PROGRAM_CONFIRMATION_CLOSE =
            "PROGRAM_USER-TAPPED_PROGRESS_CARE_PROGRAM_CONFIRMATION_CLOSE"

    }
}
