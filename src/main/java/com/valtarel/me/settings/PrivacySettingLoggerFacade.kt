/*
 * Wraps MobileEventLogger so the privacy settings screen logs checkbox, submit, appear and
 * disappear events under fixed screen, element and event names.
 */
package com.valtarel.me.settings

import com.valtarel.me.logger.MobileEventLogger

class PrivacySettingLoggerFacade(private val logger: MobileEventLogger) {
    companion object {
        /**
         * Every call below passes this as the screen name, so all four events share one screen
         * label.
         */
        private const val screenName = "privacy settings screen"

        const val UI_ELEMENT_NAME_SUBMIT_BUTTON = "submit button"
        const val UI_ELEMENT_NAME_SPECIFIC_PRIVACY_OPTION = "specific privacy option"

        /* Event names start with the program name and the subsystem,
           followed by the action, e.g. "PROGRAM_USER-".
         */
        const val EVENT_NAME_PRIVACY_SETTINGS_CONSENT_ACTION_CHECKBOX = "PROGRAM_USER-SELECT_SPECIFIC_CONSENT_CHECKBOX"
        const val EVENT_NAME_PRIVACY_SETTINGS_CONSENT_SUBMIT = "PROGRAM_USER-SUBMIT_SPECIFIC_CONSENT"
        const val EVENT_NAME_PRIVACY_SETTINGS_SCREEN_APPEAR = "PROGRAM_USER-SPECIFIC_CONSENT_SCREEN_APPEAR"
        const val EVENT_NAME_PRIVACY_SETTINGS_SCREEN_DISAPPEAR = "PROGRAM_USER-SPECIFIC_CONSENT_SCREEN_DISAPPEAR"
    }

    /**
     * The setting's name and new value become a single key-value entry in the event's extra
     * properties.
     */
    fun logActionOnCheckbox(settingName: String, settingValue: String) {
        logger.logButtonClicked(
            screenName,
            uiElementName = UI_ELEMENT_NAME_SPECIFIC_PRIVACY_OPTION,
            additionalProperties = mapOf(settingName to settingValue),
            eventName = EVENT_NAME_PRIVACY_SETTINGS_CONSENT_ACTION_CHECKBOX
        )
    }

    /**
     * Reported through the logger's resume hook, paired with logScreenDisappear, which uses the
     * pause hook.
     */
    fun logScreenAppear() {
        logger.logOnResume(
            screenName,
            eventName = EVENT_NAME_PRIVACY_SETTINGS_SCREEN_APPEAR,
        )
    }

    fun logScreenDisappear() {
        logger.logOnPause(
            screenName,
            eventName = EVENT_NAME_PRIVACY_SETTINGS_SCREEN_DISAPPEAR,
        )
    }

    /**
     * Unlike the checkbox event, no extra properties are sent, only the submit button element and
     * event names.
     */
    fun logSubmit() {
        logger.logButtonClicked(
            screenName,
            uiElementName = UI_ELEMENT_NAME_SUBMIT_BUTTON,
            eventName = EVENT_NAME_PRIVACY_SETTINGS_CONSENT_SUBMIT
        )
    }
}
