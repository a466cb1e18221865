/*
 * Sends analytics events for the instruction list and instruction detail screens through a
 * MobileEventLogger. Each method pairs one fixed screen name with one fixed event name from the
 * companion object. Screen openings go to logOnResume, closings go to logOnPause, and help-button
 * taps go to logButtonClicked with the shared help button label. The facade keeps no state of its
 * own.
 */
package com.valtarel.me.instructions

import com.valtarel.me.logger.MobileEventLogger

class InstructionLoggingFacade constructor(
    private val logger: MobileEventLogger
) {

    /**
     * Pairs with logInstructionListScreenClosed, which sends the matching disappear event under
     * the same screen name.
     */
    fun logInstructionListScreenOpened() {
        logger.logOnResume(
            screenName = INSTRUCTION_LIST_SCREEN_NAME,
            eventName = INSTRUCTION_LIST_VIEW_APPEAR_EVENT,
        )
    }

    fun logInstructionScreenOpened() {
        logger.logOnResume(
            screenName = INSTRUCTION_DETAILS_SCREEN_NAME,
            eventName = INSTRUCTION_VIEW_APPEAR_EVENT,
        )
    }

    /**
     * Both help-tap methods send the same element label and differ only in screen name and event
     * name.
     */
    fun logHelpButtonTapped() {
        logger.logButtonClicked(
            screenName = INSTRUCTION_LIST_SCREEN_NAME,
            eventName = INSTRUCTION_LIST_VIEW_HELP_BUTTON_TAP_EVENT,
            uiElementName = HELP_BUTTON_LABEL
        )
    }

    fun logHelpButtonTappedOnInstructionScreen() {
        logger.logButtonClicked(
            screenName = INSTRUCTION_DETAILS_SCREEN_NAME,
            eventName = INSTRUCTION_VIEW_HELP_BUTTON_TAP_EVENT,
            uiElementName = HELP_BUTTON_LABEL
        )
    }

    fun logInstructionListScreenClosed() {
        logger.logOnPause(
            screenName = INSTRUCTION_LIST_SCREEN_NAME,
            eventName = INSTRUCTION_LIST_VIEW_DISAPPEAR_EVENT,
        )
    }

    fun logInstructionScreenClosed() {
        logger.logOnPause(
            screenName = INSTRUCTION_DETAILS_SCREEN_NAME,
            eventName = INSTRUCTION_VIEW_DISAPPEAR_EVENT,
        )
    }

    /**
     * These strings are passed to the logger as is, so editing one changes the identifier recorded
     * by every method that uses it.
     */
    companion object {
        private const val INSTRUCTION_LIST_SCREEN_NAME = "instructions list screen"
        private const val INSTRUCTION_DETAILS_SCREEN_NAME = "instructions details screen"

        private const val INSTRUCTION_LIST_VIEW_APPEAR_EVENT =
            "PROGRAM_USER-PATIENT_INSTRUCTION_LIST_VIEW_APPEAR"
        private const val INSTRUCTION_VIEW_APPEAR_EVENT =
            "PROGRAM_USER-PATIENT_INSTRUCTION_VIEW_APPEAR"
        private const val INSTRUCTION_LIST_VIEW_DISAPPEAR_EVENT =
            "PROGRAM_USER-PATIENT_INSTRUCTION_LIST_VIEW_DISAPPEAR"
        private const val INSTRUCTION_VIEW_DISAPPEAR_EVENT =
            "PROGRAM_USER-PATIENT_INSTRUCTION_VIEW_DISAPPEAR"
        private const val INSTRUCTION_LIST_VIEW_HELP_BUTTON_TAP_EVENT =
            "PROGRAM_USER-PATIENT_INSTRUCTION_LIST_VIEW_HELP_BUTTON_TAP"
        private const val INSTRUCTION_VIEW_HELP_BUTTON_TAP_EVENT =
            "PROGRAM_USER-PATIENT_INSTRUCTION_VIEW_HELP_BUTTON_TAP"

        private const val HELP_BUTTON_LABEL = "help button"
    }
}
