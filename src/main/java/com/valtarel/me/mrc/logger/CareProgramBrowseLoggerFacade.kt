/*
 * Turns taps on the care program browse, topics and details screens into analytics events sent
 * through MobileEventLogger, and writes Timber debug lines for some of them. Each method works the
 * same way: it picks an event name from the browse source fixed at construction, then makes one
 * logger call with a fixed screen name, an element name and, for some taps, the program name and
 * id as properties. The three tab sources always get their own event names. Day-1 activation and
 * health tracker may get their own name, a null name, or no call at all, depending on the method.
 * Three methods ignore the source and always report a resources-tab event. No state changes after
 * construction, so the methods can be called in any order and any number of times.
 */
package com.valtarel.me.mrc.logger

import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import timber.log.Timber

/**
 * Holds only the two constructor values and never reassigns them, so one instance reports for one
 * browse source; a screen reached from another source needs an instance built with that source.
 * Every source-dependent method assigns an exhaustive when over all five CareProgramBrowseSource
 * values to a val. Adding a value to that enum therefore makes each such when fail to compile
 * until the new case is mapped.
 */
class CareProgramBrowseLoggerFacade(
    private val source: CareProgramBrowseSource,
    private val logger: MobileEventLogger,
) {

    /**
     * Sends one tapped button event on the care program browse screen, with the program name and
     * id as properties. For example, with source CHECKLIST_TAB the event name is
     * CHECKLIST_CARE_PROGRAM_CARD_TAPPED. With DAY_1_ACTIVATION or HEALTH_TRACKER the method
     * returns before reaching the logger.
     */
    fun logCareProgramCardTapped(careProgramName: String, careProgramId: String) {
        // Written before the source check, so this debug line appears even when no event is sent.
        Timber.d("Care Program card tapped: $careProgramName")

        // The return in the last branch leaves the whole method, not just the when, so logUiEvent
        // is skipped for those two sources. Because return has type Nothing, eventName is still
        // typed as a non-null String.
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_CARE_PROGRAM_CARD_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_CARE_PROGRAM_CARD_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_CARE_PROGRAM_CARD_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION,
            CareProgramBrowseSource.HEALTH_TRACKER -> return
        }

        logger.logUiEvent(
            screenName = CARE_PROGRAM_BROWSE,
            uiElementName = CARE_PROGRAM_CARD,
            uiElement = "button",
            additionalProperties = mapOf(
                CARE_PROGRAM_NAME to careProgramName,
                CARE_PROGRAM_ID to careProgramId,
            ),
            eventName = eventName,
            eventType = "tapped",
        )
    }

    /**
     * Ignores the source and always reports RESOURCES_IMAGE_CARD_TAPPED on the resources tab. It
     * goes through logButtonClicked, so no uiElement or eventType argument is passed, unlike the
     * logUiEvent calls.
     */
    fun logCareProgramImageCardTapped() {
        Timber.d("Care Program Image Card tapped")

        logger.logButtonClicked(
            screenName = RESOURCES_TAB,
            uiElementName = CARE_PROGRAMS,
            eventName = RESOURCES_IMAGE_CARD_TAPPED,
        )
    }

    /**
     * Uses the same routing as the card tap, but sends no properties and writes no Timber line.
     * Only the three tab sources produce an event.
     */
    fun logCareProgramListInfoIconTapped() {
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_CARE_PROGRAM_INFO_ICON_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_CARE_PROGRAM_INFO_ICON_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_CARE_PROGRAM_INFO_ICON_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION,
            CareProgramBrowseSource.HEALTH_TRACKER -> return
        }

        logger.logUiEvent(
            screenName = CARE_PROGRAM_BROWSE,
            uiElementName = INFO_ICON,
            uiElement = "button",
            eventName = eventName,
            eventType = "tapped",
        )
    }

    /**
     * Reported on the topics browse screen with uiElement "card" and only the topic name, stored
     * under careProgramTopicName; no id is sent. Day-1 activation and health tracker return after
     * the debug line, so nothing is sent for them.
     */
    fun logCareProgramTopicTapped(topicName: String) {
        Timber.d("Health Topic tapped: $topicName")

        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_HEALTH_TOPIC_CARD_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_HEALTH_TOPIC_CARD_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_HEALTH_TOPIC_CARD_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION,
            CareProgramBrowseSource.HEALTH_TRACKER -> return
        }

        logger.logUiEvent(
            screenName = CARE_PROGRAM_TOPICS_BROWSE,
            uiElementName = HEALTH_TOPIC_CARD,
            uiElement = "card",
            additionalProperties = mapOf(CARE_PROGRAM_TOPIC_NAME to topicName),
            eventName = eventName,
            eventType = "tapped",
        )
    }

    /**
     * Like the image card tap, this is fixed to the resources tab and
     * RESOURCES_CARE_PROGRAMS_HEADER_TAPPED, whatever the source.
     */
    fun logCareProgramsHeaderTapped() {
        Timber.d("Care Programs header tapped")

        logger.logButtonClicked(
            screenName = RESOURCES_TAB,
            uiElementName = CARE_PROGRAMS_HEADER,
            eventName = RESOURCES_CARE_PROGRAMS_HEADER_TAPPED,
        )
    }

    /**
     * Reports a cancel of the chat-with-care-team prompt on the details screen, through
     * logButtonClicked with the program name and id. Only the tab sources produce an event.
     */
    fun logChatWithCareTeamCancelTapped(
        careProgramName: String,
        careProgramId: String,
    ) {
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_CHAT_WITH_CARE_TEAM_CANCEL_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_CHAT_WITH_CARE_TEAM_CANCEL_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_CHAT_WITH_CARE_TEAM_CANCEL_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION,
            CareProgramBrowseSource.HEALTH_TRACKER -> return
        }

        logger.logButtonClicked(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            uiElementName = CHAT_WITH_CARE_TEAM_CANCEL,
            additionalProperties = mapOf(
                CARE_PROGRAM_NAME to careProgramName,
                CARE_PROGRAM_ID to careProgramId,
            ),
            eventName = eventName,
        )
    }

    /**
     * Confirm counterpart of logChatWithCareTeamCancelTapped, with different routing. Health
     * tracker does send an event here, using an inline string literal instead of a companion
     * constant, and only day-1 activation returns early. So from health tracker a confirm is
     * logged but a cancel is not.
     */
    fun logChatWithCareTeamConfirmTapped(
        careProgramName: String,
        careProgramId: String,
    ) {
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_CHAT_WITH_CARE_TEAM_CONFIRM_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_CHAT_WITH_CARE_TEAM_CONFIRM_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_CHAT_WITH_CARE_TEAM_CONFIRM_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION -> return
            CareProgramBrowseSource.HEALTH_TRACKER -> "PROGRAM_USER-TAPPED_PROGRESS_CHAT_WITH_YOUR_CARE_TEAM_CONFIRMATION"
        }

        logger.logButtonClicked(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            uiElementName = CHAT_WITH_CARE_TEAM_CONFIRMATION,
            additionalProperties = mapOf(
                CARE_PROGRAM_NAME to careProgramName,
                CARE_PROGRAM_ID to careProgramId,
            ),
            eventName = eventName,
        )
    }

    /**
     * Every source reaches the logUiEvent call. Day-1 activation has its own constant, while
     * health tracker yields null, so eventName is a String? here. That null is passed to the
     * logger unchanged; how a null name is handled is up to the logger.
     */
    fun logDetailsInfoIconTapped() {
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_CARE_PROGRAM_DETAILS_INFO_ICON_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_CARE_PROGRAM_DETAILS_INFO_ICON_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_CARE_PROGRAM_DETAILS_INFO_ICON_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION -> DAY_1_ACTIVATION_CARE_PROGRAM_DETAILS_INFO_ICON_TAPPED
            // Yielding null instead of returning means the call below still runs for health
            // tracker, with only the screen and element names to identify the tap.
            CareProgramBrowseSource.HEALTH_TRACKER -> null
        }

        logger.logUiEvent(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            uiElementName = INFO_ICON,
            uiElement = "button",
            eventName = eventName,
            eventType = "tapped",
        )
    }

    /**
     * Reports the cancel on the enroll-failed prompt, with element name
     * REQUEST_TO_ENROLL_TRY_AGAIN_CANCEL. Day-1 activation gets its own constant, and health
     * tracker passes a null event name to logButtonClicked, the same as logDetailsInfoIconTapped.
     */
    fun logEnrollFailedCancelTapped(
        careProgramName: String,
        careProgramId: String,
    ) {
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_REQUEST_ENROLL_FAILED_CANCEL_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_REQUEST_ENROLL_FAILED_CANCEL_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_REQUEST_ENROLL_FAILED_CANCEL_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION -> DAY_1_ACTIVATION_REQUEST_TO_ENROLL_TRY_AGAIN_CANCEL
            CareProgramBrowseSource.HEALTH_TRACKER -> null
        }

        logger.logButtonClicked(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            uiElementName = REQUEST_TO_ENROLL_TRY_AGAIN_CANCEL,
            additionalProperties = mapOf(
                CARE_PROGRAM_NAME to careProgramName,
                CARE_PROGRAM_ID to careProgramId,
            ),
            eventName = eventName,
        )
    }

    /**
     * Try-again counterpart of logEnrollFailedCancelTapped. It uses the same per-source routing,
     * including a null event name for health tracker, and sends the program name and id.
     */
    fun logEnrollFailedTryAgainTapped(
        careProgramName: String,
        careProgramId: String,
    ) {
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_REQUEST_ENROLL_TRY_AGAIN_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_REQUEST_ENROLL_TRY_AGAIN_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_REQUEST_ENROLL_TRY_AGAIN_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION -> DAY_1_ACTIVATION_REQUEST_TO_ENROLL_TRY_AGAIN
            CareProgramBrowseSource.HEALTH_TRACKER -> null
        }

        logger.logButtonClicked(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            uiElementName = REQUEST_TO_ENROLL_TRY_AGAIN,
            additionalProperties = mapOf(
                CARE_PROGRAM_NAME to careProgramName,
                CARE_PROGRAM_ID to careProgramId,
            ),
            eventName = eventName,
        )
    }

    /**
     * Reports the info icon on the topics list through logButtonClicked, without properties. Only
     * the tab sources produce an event; the other two return early.
     */
    fun logHealthTopicListInfoIconTapped() {
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_HEALTH_TOPIC_INFO_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_HEALTH_TOPIC_INFO_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_HEALTH_TOPIC_INFO_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION,
            CareProgramBrowseSource.HEALTH_TRACKER -> return
        }

        logger.logButtonClicked(
            screenName = CARE_PROGRAM_TOPICS_BROWSE,
            uiElementName = INFO_ICON,
            eventName = eventName,
        )
    }

    /**
     * All five sources map to a non-null name here, so this method never skips and never passes
     * null. The OK tap on the success dialog is reported with element name
     * REQUEST_TO_ENROLL_SUCCESS and the program name and id.
     */
    fun logRequestSentOkTapped(
        careProgramName: String,
        careProgramId: String,
    ) {
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_REQUEST_SENT_OK_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_REQUEST_SENT_OK_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_REQUEST_SENT_OK_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION -> DAY_1_ACTIVATION_REQUEST_TO_ENROLL_SUCCESS
            CareProgramBrowseSource.HEALTH_TRACKER -> "PROGRAM_USER-TAPPED_PROGRESS_REQUEST_TO_ENROLL_SUCCESS"
        }

        logger.logButtonClicked(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            uiElementName = REQUEST_TO_ENROLL_SUCCESS,
            additionalProperties = mapOf(
                CARE_PROGRAM_NAME to careProgramName,
                CARE_PROGRAM_ID to careProgramId,
            ),
            eventName = eventName,
        )
    }

    /**
     * Has the same complete five-way mapping as logRequestSentOkTapped, with the health-tracker
     * name given as an inline literal. It reports a cancel of the enroll prompt through
     * logButtonClicked.
     */
    fun logRequestToEnrollCancelTapped(
        careProgramName: String,
        careProgramId: String,
    ) {
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_REQUEST_TO_ENROLL_CANCEL_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_REQUEST_TO_ENROLL_CANCEL_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_REQUEST_TO_ENROLL_CANCEL_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION -> DAY_1_ACTIVATION_REQUEST_TO_ENROLL_CANCEL
            CareProgramBrowseSource.HEALTH_TRACKER -> "PROGRAM_USER-TAPPED_PROGRESS_REQUEST_TO_ENROLL_CANCEL"
        }

        logger.logButtonClicked(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            uiElementName = REQUEST_TO_ENROLL_CANCEL,
            additionalProperties = mapOf(
                CARE_PROGRAM_NAME to careProgramName,
                CARE_PROGRAM_ID to careProgramId,
            ),
            eventName = eventName,
        )
    }

    /**
     * Also fully mapped, but sent through logUiEvent with uiElement "button" and eventType
     * "tapped", so this event carries those two fields, unlike the cancel above.
     */
    fun logRequestToEnrollConfirmationTapped(
        careProgramName: String,
        careProgramId: String,
    ) {
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_REQUEST_TO_ENROLL_CONFIRMATION_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_REQUEST_TO_ENROLL_CONFIRMATION_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_REQUEST_TO_ENROLL_CONFIRMATION_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION -> DAY_1_ACTIVATION_REQUEST_TO_ENROLL_CONFIRMATION
            CareProgramBrowseSource.HEALTH_TRACKER -> "PROGRAM_USER-TAPPED_PROGRESS_REQUEST_TO_ENROLL_CONFIRMATION"
        }

        logger.logUiEvent(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            uiElementName = REQUEST_TO_ENROLL_CONFIRMATION,
            uiElement = "button",
            additionalProperties = mapOf(
                CARE_PROGRAM_NAME to careProgramName,
                CARE_PROGRAM_ID to careProgramId,
            ),
            eventName = eventName,
            eventType = "tapped",
        )
    }

    /**
     * Reports the first tap on the request-to-enroll button; every source yields a name. The
     * health-tracker literal ends in PROGRESS_TAB, while the other health-tracker literals end in
     * the action name.
     */
    fun logRequestToEnrollTapped(
        careProgramName: String,
        careProgramId: String,
    ) {
        val eventName = when (source) {
            CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_REQUEST_TO_ENROLL_TAPPED
            CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_REQUEST_TO_ENROLL_TAPPED
            CareProgramBrowseSource.PROFILE_TAB -> PROFILE_REQUEST_TO_ENROLL_TAPPED
            CareProgramBrowseSource.DAY_1_ACTIVATION -> DAY_1_ACTIVATION_REQUEST_TO_ENROLL_TAPPED
            CareProgramBrowseSource.HEALTH_TRACKER -> "PROGRAM_USER-TAPPED_PROGRESS_REQUEST_TO_ENROLL_PROGRESS_TAB"
        }

        logger.logUiEvent(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            uiElementName = REQUEST_TO_ENROLL_BUTTON,
            uiElement = "button",
            additionalProperties = mapOf(
                CARE_PROGRAM_NAME to careProgramName,
                CARE_PROGRAM_ID to careProgramId,
            ),
            eventName = eventName,
            eventType = "tapped",
        )
    }

    /**
     * Fixed to RESOURCES_TAB and RESOURCES_VIEW_ALL_TOPICS_TAPPED, whatever the source, like the
     * other two source-independent methods.
     */
    fun logViewAllHealthTopicsTapped() {
        Timber.d("View All Health Topics tapped")

        logger.logButtonClicked(
            screenName = RESOURCES_TAB,
            uiElementName = VIEW_ALL_TOPICS,
            eventName = RESOURCES_VIEW_ALL_TOPICS_TAPPED,
        )
    }

    /**
     * The const values are public and inlined at compile time into any code that reads them.
     * Renaming a value changes the string the analytics backend receives, not just a label in this
     * class.
     */
    companion object {

        // screen names
        const val RESOURCES_TAB = "resources_tab"
        /**
         * Although listed under screen names, in this class it is passed only as uiElementName, in
         * logCareProgramImageCardTapped.
         */
        const val CARE_PROGRAMS = "care programs"
        const val CARE_PROGRAM_BROWSE = "care program browse"
        const val CARE_PROGRAM_DETAILS_SCREEN = "care program details"
        const val CARE_PROGRAM_TOPICS_BROWSE = "care program topics browse"

        // element names
        const val CARE_PROGRAM_CARD = "care program card"
        /**
         * Shared by three info-icon methods, which differ only in screen name and event name: care
         * program browse, details screen and topics browse.
         */
        const val INFO_ICON = "i icon"
        const val VIEW_ALL_TOPICS = "view all health topics"
        const val HEALTH_TOPIC_CARD = "health topic card"
        const val CARE_PROGRAMS_HEADER = "care programs header"
        const val CHAT_WITH_CARE_TEAM_CANCEL = "chat with your care team cancel"
        const val CHAT_WITH_CARE_TEAM_CONFIRMATION = "chat with your care team confirmation"
        const val REQUEST_TO_ENROLL_CANCEL = "request to enroll cancel"
        const val REQUEST_TO_ENROLL_TRY_AGAIN = "request to enroll try again"
        const val REQUEST_TO_ENROLL_TRY_AGAIN_CANCEL = "request to enroll try again cancel"
        const val REQUEST_TO_ENROLL_BUTTON = "request to enroll"
        const val REQUEST_TO_ENROLL_SUCCESS = "request to enroll success"
        const val REQUEST_TO_ENROLL_CONFIRMATION = "request to enroll confirmation"

        // propertyNames
        const val CARE_PROGRAM_NAME = "careProgramName"
        const val CARE_PROGRAM_ID = "careProgramId"
        const val CARE_PROGRAM_TOPIC_NAME = "careProgramTopicName"

        // event names
        const val RESOURCES_HEALTH_TOPIC_CARD_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_HEALTH_TOPIC_CARD"
        const val CHECKLIST_HEALTH_TOPIC_CARD_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_HEALTH_TOPIC_CARD"
        const val PROFILE_HEALTH_TOPIC_CARD_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_HEALTH_TOPIC_CARD"
        const val RESOURCES_HEALTH_TOPIC_INFO_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_HEALTH_TOPIC_I_ICON"
        const val CHECKLIST_HEALTH_TOPIC_INFO_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_HEALTH_TOPIC_I_ICON"
        const val PROFILE_HEALTH_TOPIC_INFO_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_HEALTH_TOPIC_I_ICON"
        const val RESOURCES_CARE_PROGRAM_CARD_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_CARE_PROGRAM_CARD"
        const val CHECKLIST_CARE_PROGRAM_CARD_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_CARE_PROGRAM_CARD"
        const val PROFILE_CARE_PROGRAM_CARD_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_CARE_PROGRAM_CARD"
        const val RESOURCES_CARE_PROGRAM_INFO_ICON_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_CARE_PROGRAM_I_ICON"
        const val CHECKLIST_CARE_PROGRAM_INFO_ICON_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_CARE_PROGRAM_I_ICON"
        const val PROFILE_CARE_PROGRAM_INFO_ICON_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_CARE_PROGRAM_I_ICON"
        /**
         * This name and the next two have no source segment, because only the source-independent
         * methods use them.
         */
        const val RESOURCES_VIEW_ALL_TOPICS_TAPPED = "PROGRAM_USER-TAPPED_VIEW_ALL_HEALTH_TOPICS"
        const val RESOURCES_IMAGE_CARD_TAPPED = "PROGRAM_USER-TAPPED_CARE_PROGRAM_CARD"
        const val RESOURCES_CARE_PROGRAMS_HEADER_TAPPED = "PROGRAM_USER-TAPPED_CARE_HEADER"
        const val RESOURCES_CHAT_WITH_CARE_TEAM_CANCEL_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_CHAT_WITH_YOUR_CARE_TEAM_CANCEL"
        const val CHECKLIST_CHAT_WITH_CARE_TEAM_CANCEL_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_CHAT_WITH_YOUR_CARE_TEAM_CANCEL"
        const val PROFILE_CHAT_WITH_CARE_TEAM_CANCEL_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_CHAT_WITH_YOUR_CARE_TEAM_CANCEL"
        const val RESOURCES_CHAT_WITH_CARE_TEAM_CONFIRM_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_CHAT_WITH_YOUR_CARE_TEAM_CONFIRMATION"
        const val CHECKLIST_CHAT_WITH_CARE_TEAM_CONFIRM_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_CHAT_WITH_YOUR_CARE_TEAM_CONFIRMATION"
        const val PROFILE_CHAT_WITH_CARE_TEAM_CONFIRM_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_CHAT_WITH_YOUR_CARE_TEAM_CONFIRMATION"
        const val RESOURCES_CARE_PROGRAM_DETAILS_INFO_ICON_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_CARE_PROGRAM_DETAILS_I_ICON"
        const val CHECKLIST_CARE_PROGRAM_DETAILS_INFO_ICON_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_CARE_PROGRAM_DETAILS_I_ICON"
        const val PROFILE_CARE_PROGRAM_DETAILS_INFO_ICON_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_CARE_PROGRAM_DETAILS_I_ICON"
        /**
         * Day-1 names use ACTIVATION as their segment and drop DETAILS, so this one reads
         * ACTIVATION_CARE_PROGRAM_I_ICON, not ACTIVATION_CARE_PROGRAM_DETAILS_I_ICON.
         */
        const val DAY_1_ACTIVATION_CARE_PROGRAM_DETAILS_INFO_ICON_TAPPED =
            "PROGRAM_USER-TAPPED_ACTIVATION_CARE_PROGRAM_I_ICON"
        const val RESOURCES_REQUEST_TO_ENROLL_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_REQUEST_TO_ENROLL"
        const val CHECKLIST_REQUEST_TO_ENROLL_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_REQUEST_TO_ENROLL"
        const val PROFILE_REQUEST_TO_ENROLL_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_REQUEST_TO_ENROLL"
        /**
         * The REQUEST_SENT_OK constants send strings ending in REQUEST_TO_ENROLL_SUCCESS, so the
         * wire names follow the element name rather than the constant names.
         */
        const val RESOURCES_REQUEST_SENT_OK_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_REQUEST_TO_ENROLL_SUCCESS"
        const val CHECKLIST_REQUEST_SENT_OK_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_REQUEST_TO_ENROLL_SUCCESS"
        const val PROFILE_REQUEST_SENT_OK_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_REQUEST_TO_ENROLL_SUCCESS"
        const val RESOURCES_REQUEST_TO_ENROLL_CONFIRMATION_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_REQUEST_TO_ENROLL_CONFIRMATION"
        const val CHECKLIST_REQUEST_TO_ENROLL_CONFIRMATION_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_REQUEST_TO_ENROLL_CONFIRMATION"
        const val PROFILE_REQUEST_TO_ENROLL_CONFIRMATION_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_REQUEST_TO_ENROLL_CONFIRMATION"
        const val RESOURCES_REQUEST_TO_ENROLL_CANCEL_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_REQUEST_TO_ENROLL_CANCEL"
        const val CHECKLIST_REQUEST_TO_ENROLL_CANCEL_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_REQUEST_TO_ENROLL_CANCEL"
        const val PROFILE_REQUEST_TO_ENROLL_CANCEL_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_REQUEST_TO_ENROLL_CANCEL"
        const val DAY_1_ACTIVATION_REQUEST_TO_ENROLL_TAPPED =
            "PROGRAM_USER-TAPPED_ACTIVATION_REQUEST_TO_ENROLL"
        const val PUSH_NOTIFICATION_REQUEST_DECLINE_TAPPED =
            "PROGRAM_USER-TAPPED_DECLINED_PUSH"
        const val DAY_1_ACTIVATION_REQUEST_TO_ENROLL_CANCEL =
            "PROGRAM_USER-TAPPED_ACTIVATION_REQUEST_TO_ENROLL_CANCEL"
        const val DAY_1_ACTIVATION_REQUEST_TO_ENROLL_TRY_AGAIN_CANCEL =
            "PROGRAM_USER-TAPPED_ACTIVATION_REQUEST_TO_ENROLL_TRY_AGAIN_CANCEL"
        const val DAY_1_ACTIVATION_REQUEST_TO_ENROLL_TRY_AGAIN =
            "PROGRAM_USER-TAPPED_ACTIVATION_REQUEST_TO_ENROLL_TRY_AGAIN"
        const val DAY_1_ACTIVATION_REQUEST_TO_ENROLL_SUCCESS =
            "PROGRAM_USER-TAPPED_ACTIVATION_REQUEST_TO_ENROLL_SUCCESS"
        const val DAY_1_ACTIVATION_REQUEST_TO_ENROLL_CONFIRMATION =
            "PROGRAM_USER-TAPPED_ACTIVATION_REQUEST_TO_ENROLL_CONFIRMATION"
        /**
         * Like the success constants, these ENROLL_FAILED_CANCEL constants send strings ending in
         * REQUEST_TO_ENROLL_TRY_AGAIN_CANCEL, matching the day-1 value chosen in the same method.
         */
        const val RESOURCES_REQUEST_ENROLL_FAILED_CANCEL_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_REQUEST_TO_ENROLL_TRY_AGAIN_CANCEL"
        const val CHECKLIST_REQUEST_ENROLL_FAILED_CANCEL_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_REQUEST_TO_ENROLL_TRY_AGAIN_CANCEL"
        const val PROFILE_REQUEST_ENROLL_FAILED_CANCEL_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_REQUEST_TO_ENROLL_TRY_AGAIN_CANCEL"
        /**
         * The try-again constants are declared checklist first, then resources, then profile.
         * Order doesn't matter, since each is read by name in logEnrollFailedTryAgainTapped.
         */
        const val CHECKLIST_REQUEST_ENROLL_TRY_AGAIN_TAPPED =
            "PROGRAM_USER-TAPPED_CHECKLIST_REQUEST_TO_ENROLL_TRY_AGAIN"
        const val RESOURCES_REQUEST_ENROLL_TRY_AGAIN_TAPPED =
            "PROGRAM_USER-TAPPED_RESOURCES_REQUEST_TO_ENROLL_TRY_AGAIN"
        const val PROFILE_REQUEST_ENROLL_TRY_AGAIN_TAPPED =
            "PROGRAM_USER-TAPPED_PROFILE_REQUEST_TO_ENROLL_TRY_AGAIN"
    }
}
