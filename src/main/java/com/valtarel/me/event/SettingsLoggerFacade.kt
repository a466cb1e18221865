/*
 * Reports settings screen events to MobileEventLogger under SCREEN_NAME_SETTINGS: appear and
 * disappear, taps on list items, logout, account deletion and toggles. Plain items share one event
 * name and differ only by a "type" property set in logSettingsItemTapped, while logout and delete
 * account get their own event and element names. Every method is an expression body that returns
 * whatever the logger call returns.
 */
package com.valtarel.me.event

import com.valtarel.me.logger.MobileEventLogger

// settings screen
class SettingsLoggerFacade(
    private val logger: MobileEventLogger
) {
    fun logScreenPauseEvent() = logger.logOnPause(
        screenName = SCREEN_NAME_SETTINGS,
        eventName = EVENT_NAME_SETTINGS_SCREEN_DISAPPEAR
    )

    fun logScreenResumeEvent() = logger.logOnResume(
        screenName = SCREEN_NAME_SETTINGS,
        eventName = EVENT_NAME_SETTINGS_SCREEN_APPEAR
    )

    // settings item tapped
    private fun logSettingsItemTapped(type: String) = logger.logButtonClicked(
        screenName = SCREEN_NAME_SETTINGS,
        eventName = SETTINGS_ITEM_EVENT_NAME,
        additionalProperties = mapOf("type" to type)
    )

    /**
     * Each public item method fixes one type string, so this one sends type=privacy_policy with
     * SETTINGS_ITEM_EVENT_NAME.
     */
    fun logPrivacyPolicyItemTapped() = logSettingsItemTapped(type = "privacy_policy")

    fun logOpenSourceItemTapped() = logSettingsItemTapped(type = "open_source")

    fun logEulaItemTapped() = logSettingsItemTapped(type = "eula")

    fun logLegalNoticesItemTapped() = logSettingsItemTapped(type = "legal_notices")

    /**
     * Logout and delete account each use their own event name and uiElementName instead of the shared
     * settings-item event.
     */
    fun logLogoutItemTapped() = logger.logButtonClicked(
        screenName = SCREEN_NAME_SETTINGS,
        uiElementName = LOGOUT_BUTTON_NAME,
        eventName = LOGOUT_EVENT_NAME
    )

    fun logDeleteAccountItemTapped() = logger.logButtonClicked(
        screenName = SCREEN_NAME_SETTINGS,
        uiElementName = DELETE_ACCOUNT_BUTTON_NAME,
        eventName = DELETE_ACCOUNT_EVENT_NAME
    )

    /**
     * Sends one property whose key holds the toggle and whose value holds its new state: type
     * "sound" with state true gives "toggle: sound" mapped to ", target state: on".
     */
    fun logToggleTapped(
        type: String,
        state: Boolean
    ) = logger.logUiEvent(
        screenName = SCREEN_NAME_SETTINGS,
        uiElement = "toggle button",
        eventName = TOGGLE_EVENT_NAME,
        additionalProperties = mapOf(
            ("toggle: $type") to ", target state: ${if (state) "on" else "off"}"
        )
    )


    /**
     * The two event names and the screen name are public, and the rest are used only inside this
     * class.
     */
    companion object {
        // PROGRAM_USER-SETTINGS_SCREEN-APPEARED
        const val EVENT_NAME_SETTINGS_SCREEN_APPEAR = "PROGRAM_USER-SETTINGS_SCREEN-APPEARED"

        // PROGRAM_USER-SETTINGS_SCREEN-DISAPPEARED
        const val EVENT_NAME_SETTINGS_SCREEN_DISAPPEAR = "PROGRAM_USER-SETTINGS_SCREEN-DISAPPEARED"
        const val SCREEN_NAME_SETTINGS = "settings screen"
        private const val LOGOUT_EVENT_NAME = "PROGRAM_USER-LOGOUT-TAPPED"
        private const val DELETE_ACCOUNT_EVENT_NAME = "PROGRAM_USER-DELETE_ACCOUNT_BUTTON-TAPPED"
        private const val TOGGLE_EVENT_NAME = "PROGRAM_USER-SETTINGS_TOGGLE-TAPPED"
        private const val SETTINGS_ITEM_EVENT_NAME = "PROGRAM_USER-SETTINGS_ITEM-TAPPED"
        private const val LOGOUT_BUTTON_NAME = "logout button"
        private const val DELETE_ACCOUNT_BUTTON_NAME = "delete account button"
    }
}
