/*
 * Builds MobileEvent records for screen lifecycle, taps, form fields, scrolling, activity results,
 * errors and non-UI events, and hands each one to LoggerConvenience through either
 * logMobileEventLazy or logMobileEventStrict. The class keeps no state: every method builds a new
 * event from its arguments plus fixed strings from the companion object, so methods can be called
 * in any order. Extra data goes into the event's additionalInfo map, either passed straight
 * through or merged over keys the method sets itself. It also implements InfoBottomSheetLogging by
 * routing the info-sheet callbacks through its own logUiEvent and logButtonClicked.
 */
package com.valtarel.me.logger

import android.app.Activity
import android.os.Bundle
import com.valtarel.me.logger.model.MobileEvent
import com.valtarel.me.me.InfoBottomSheetLogging

@Suppress("unused")
class MobileEventLogger : InfoBottomSheetLogging {

    /**
     * Java callers get one overload per trailing default, so from Java the arguments must follow
     * this order and can only be left off from the end.
     */
    @JvmOverloads
    fun logOnResume(
        screenName: String,
        screenVariant: String = "",
        uiElementName: String = "",
        additionalProperties: Map<String, String> = emptyMap(),
        eventName: String? = null,
        logLevel: String = INFO,
    ) {
        // Records the screen appearing with the fixed element VIEW. eventName stays null unless
        // given, and logLevel defaults to INFO ("i").
        val event = MobileEvent(
            eventType = "appeared",
            screenName = screenName,
            screenVariant = screenVariant,
            uiElement = VIEW,
            uiElementName = uiElementName,
            eventName = eventName,
            logLevel = logLevel
        )
        // An empty map leaves additionalInfo at whatever the constructor gives it, so passing
        // emptyMap() and passing nothing produce the same event.
        if (additionalProperties.isNotEmpty()) {
            event.additionalInfo = additionalProperties
        }
        LoggerConvenience.logMobileEventLazy(event)
    }

    /**
     * Here uiElementName and additionalProperties are nullable and default to null, unlike
     * logOnResume, where they default to empty values.
     */
    @JvmOverloads
    fun logOnPause(
        screenName: String,
        screenVariant: String = "",
        uiElementName: String? = null,
        eventName: String? = null,
        logLevel: String = INFO,
        additionalProperties: Map<String, String>? = null,
    ) {

        // additionalInfo is set in the constructor even when null, with no empty check, so an
        // empty map is passed through as given.
        val event = MobileEvent(
            eventType = "disappeared",
            screenName = screenName,
            screenVariant = screenVariant,
            uiElement = VIEW,
            uiElementName = uiElementName,
            eventName = eventName,
            logLevel = logLevel,
            additionalInfo = additionalProperties
        )

        // The disappear event goes through the strict path, while the matching appear event in
        // logOnResume goes through the lazy one.
        LoggerConvenience.logMobileEventStrict(event)
    }

    @JvmOverloads
    fun logErrorDisplayed(
        screenName: String,
        screenVariant: String = "",
        error: String? = null,
    ) {
        // Puts the error text under the single key "error", but only when it is non-null. Unlike
        // logError, an empty or blank string is still attached.
        val event = MobileEvent(
            "error displayed",
            logLevel = INFO,
            screenName = screenName,
            screenVariant = screenVariant,
            uiElement = VIEW,
            uiElementName = ""
        )
        if (error != null) {
            event.additionalInfo = mapOf("error" to error)
        }
        LoggerConvenience.logMobileEventLazy(event)
    }

    @JvmOverloads
    fun logAlert(
        screenName: String,
        screenVariant: String = "",
        uiElementName: String,
    ) {
        // Uses the string "appear" with the ALERT element, which is not the "appeared" string used
        // for screens.
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "appear",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = ALERT,
                uiElementName = uiElementName
            )
        )
    }

    /**
     * Fills the screen fields with NOT_APPLICABLE ("n/a") or null, because the event is not tied
     * to any view. eventType can be overridden but defaults to NON_UI_EVENT.
     */
    @JvmOverloads
    fun logNonUiEvent(
        eventName: String,
        otherProperties: Map<String, String>? = null,
        eventType: String = NON_UI_EVENT,
        screenName: String = NOT_APPLICABLE
    ) {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                eventType,
                logLevel = INFO,
                screenName = screenName,
                screenVariant = null,
                uiElement = NOT_APPLICABLE,
                uiElementName = null,
                eventName = eventName,
                additionalInfo = otherProperties
            )
        )
    }

    @JvmOverloads
    fun logNoResults(
        screenName: String,
        screenVariant: String,
    ) {
        // Sends the same event type, element and empty element name as a default logOnResume call,
        // so only screenName and screenVariant set this event apart.
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "appeared",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = VIEW,
                uiElementName = ""
            )
        )
    }

    @JvmOverloads
    fun logButtonClicked(
        screenName: String,
        screenVariant: String = "",
        uiElementName: String = "",
        additionalProperties: Map<String, String> = emptyMap(),
        eventName: String? = null
    ) {
        // A thin wrapper around logUiEvent that fixes uiElement to BUTTON and leaves eventType at
        // its default of EVENT_TYPE_TAPPED ("tapped").
        logUiEvent(
            screenName = screenName,
            screenVariant = screenVariant,
            uiElementName = uiElementName,
            uiElement = BUTTON,
            additionalProperties = additionalProperties,
            eventName = eventName
        )
    }

    /**
     * uiElement has no default, so Kotlin callers that skip the earlier defaults must pass it by
     * name, as logButtonClicked and onInfoSheetDismissed do.
     */
    @JvmOverloads
    fun logUiEvent(
        screenName: String,
        screenVariant: String = "",
        uiElementName: String = "",
        uiElement: String,
        additionalProperties: Map<String, String> = emptyMap(),
        eventName: String? = null,
        eventType: String = EVENT_TYPE_TAPPED
    ) {
        // logLevel is always INFO here. Use sendCustomLog if another level is needed.
        val event = MobileEvent(
            screenName = screenName,
            screenVariant = screenVariant,
            uiElement = uiElement,
            uiElementName = uiElementName,
            eventName = eventName,
            eventType = eventType,
            logLevel = INFO
        )
        if (additionalProperties.isNotEmpty()) {
            event.additionalInfo = additionalProperties
        }
        LoggerConvenience.logMobileEventLazy(event)
    }

    /**
     * Builds the same event as logUiEvent. The only difference is the hand-off to
     * logMobileEventStrict at the end.
     */
    @JvmOverloads
    fun logUiEventStrict(
        screenName: String,
        screenVariant: String = "",
        uiElementName: String = "",
        uiElement: String,
        additionalProperties: Map<String, String> = emptyMap(),
        eventName: String? = null,
        eventType: String = EVENT_TYPE_TAPPED
    ) {
        val event = MobileEvent(
            screenName = screenName,
            screenVariant = screenVariant,
            uiElement = uiElement,
            uiElementName = uiElementName,
            eventName = eventName,
            eventType = eventType,
            logLevel = INFO
        )
        if (additionalProperties.isNotEmpty()) {
            event.additionalInfo = additionalProperties
        }
        LoggerConvenience.logMobileEventStrict(event)
    }

    /**
     * Maps the platform's Activity result constants to labels for logActivityResult callers; any
     * other code, for example 2, yields "".
     */
    fun getResultCodeName(code: Int): String =
        when (code) {
            Activity.RESULT_OK -> "RESULT_OK"
            // The label is spelled "RESULT_CANCELLED" with two Ls, so anything matching on logged
            // values has to use this spelling.
            Activity.RESULT_CANCELED -> "RESULT_CANCELLED"
            Activity.RESULT_FIRST_USER -> "RESULT_FIRST_USER"
            else -> ""
        }

    /**
     * Records that this screen started another one. The target name is always stored under
     * "launchedScreenName".
     */
    fun logActivityLaunched(
        screenName: String,
        screenVariant: String,
        launchedScreenName: String,
        otherProperties: Map<String, String>?
    ) {
        // The map starts with the launched screen name and then takes the caller's entries.
        // Because putAll runs second, a caller key "launchedScreenName" replaces the argument:
        // otherProperties {"launchedScreenName":"X","a":"b"} gives {launchedScreenName=X, a=b}.
        val props = mutableMapOf("launchedScreenName" to launchedScreenName)
        otherProperties?.let { props.putAll(otherProperties) }
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "activity launched",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = VIEW,
                uiElementName = null,
                additionalInfo = props
            )
        )
    }

    fun logActivityResult(
        screenName: String,
        screenVariant: String,
        requestCodeName: String,
        resultCodeName: String,
        dataExtras: Bundle?,
        otherProperties: Map<String, String>? = null
    ) {
        // Bundle.toString() gives a text form of the extras. A null bundle becomes "" so the key
        // is always present. The caller's entries are merged afterwards, so they can replace any
        // of these three keys.
        val props = mutableMapOf("requestCodeName" to requestCodeName, "resultCodeName" to resultCodeName, "dataExtras" to (dataExtras?.toString() ?: ""))
        otherProperties?.let { props.putAll(otherProperties) }
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "activity result",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = VIEW,
                uiElementName = null,
                additionalInfo = props
            )
        )
    }

    /**
     * eventName defaults to "" rather than null, and uiElement can be changed from FORM_FIELD for
     * inputs such as DATE_PICKER.
     */
    fun logFieldHasFocus(
        screenName: String,
        screenVariant: String,
        uiElement: String = FORM_FIELD,
        uiElementName: String = "",
        eventName: String = "",
        additionalInfo: Map<String, String>? = null
    ) {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                EVENT_TYPE_BEGAN_EDITING,
                eventName = eventName,
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = uiElement,
                uiElementName = uiElementName,
                additionalInfo = additionalInfo
            )
        )
    }

    /**
     * This is the end of the EVENT_TYPE_BEGAN_EDITING event that logFieldHasFocus sends. It always
     * uses FORM_FIELD and takes no extra data.
     */
    fun logFieldLostFocus(
        screenName: String,
        screenVariant: String,
        uiElementName: String = "",
    ) {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "ended editing",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = FORM_FIELD,
                uiElementName = uiElementName
            )
        )
    }

    /**
     * Shares the "error displayed" type with logErrorDisplayed but tags FORM_FIELD instead of
     * VIEW, and it does not take an error message.
     */
    fun logFormFieldErrorDisplayed(
        screenName: String,
        screenVariant: String,
        uiElementName: String = "",
    ) {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "error displayed",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = FORM_FIELD,
                uiElementName = uiElementName
            )
        )
    }

    /**
     * The direction goes in the event type string ("swiped left"), not in the more general
     * EVENT_TYPE_SWIPED constant. uiElement is fixed to CAROUSEL.
     */
    fun logSwipedLeft(screenName: String, screenVariant: String, uiElementName: String = "") {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "swiped left",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = CAROUSEL,
                uiElementName = uiElementName
            )
        )
    }

    fun logSwipedRight(screenName: String, screenVariant: String, uiElementName: String = "") {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "swiped right",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = CAROUSEL,
                uiElementName = uiElementName
            )
        )
    }

    /**
     * The three fixed scroll methods take only a screen name. They always report CONTENT with the
     * element name PRIVACY and an empty variant, whatever screen is passed.
     */
    fun logScrollDown(screenName: String) {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "scrolled down",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = "",
                uiElement = CONTENT,
                uiElementName = PRIVACY
            )
        )
    }

    fun logScrollUp(screenName: String) {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "scrolled up",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = "",
                uiElement = CONTENT,
                uiElementName = PRIVACY
            )
        )
    }

    fun logScrollBottom(screenName: String) {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "scrolled to bottom",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = "",
                uiElement = CONTENT,
                uiElementName = PRIVACY
            )
        )
    }

    /**
     * The general scroll event tags SCROLL_VIEW and lets the caller choose the type. It defaults
     * to EVENT_TYPE_SCROLLED.
     */
    fun logScrolled(
        screenName: String,
        screenVariant: String = "",
        uiElementName: String = "",
        eventName: String = "",
        eventType: String = EVENT_TYPE_SCROLLED
    ) {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                eventType,
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = SCROLL_VIEW,
                uiElementName = uiElementName,
                eventName = eventName
            )
        )
    }

    /**
     * uiElementName is nullable so Java or platform callers can pass null. The elvis turns null
     * into "", so the event never carries a null name.
     */
    fun logButtonEnabled(
        screenName: String,
        screenVariant: String,
        uiElementName: String? = "",
    ) {
        val event = MobileEvent(
            "enabled",
            logLevel = INFO,
            screenName = screenName,
            screenVariant = screenVariant,
            uiElement = BUTTON,
            uiElementName = uiElementName ?: ""
        )
        LoggerConvenience.logMobileEventLazy(event)
    }

    fun logButtonDisabled(
        screenName: String,
        screenVariant: String,
        uiElementName: String? = "",
    ) {
        val event = MobileEvent(
            "disabled",
            logLevel = INFO,
            screenName = screenName,
            screenVariant = screenVariant,
            uiElement = BUTTON,
            uiElementName = uiElementName ?: ""
        )
        LoggerConvenience.logMobileEventLazy(event)
    }

    /**
     * The checkbox methods take no element name and always tag CHECK_BOX with EULA.
     */
    fun logBoxChecked(
        screenName: String,
        screenVariant: String,
    ) {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "checked",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = CHECK_BOX,
                uiElementName = EULA
            )
        )
    }

    fun logBoxUnchecked(
        screenName: String,
        screenVariant: String,
    ) {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                "unchecked",
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = CHECK_BOX,
                uiElementName = EULA
            )
        )
    }

    /**
     * Logs a tap on a list row. LIST_ITEM's value is "cell", so that is the string stored as the
     * element.
     */
    @JvmOverloads
    fun logListItemSelected(
        screenName: String,
        screenVariant: String = "",
        uiElementName: String = "",
        additionalProperties: Map<String, String>? = null
    ) {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                EVENT_TYPE_TAPPED,
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = LIST_ITEM,
                uiElementName = uiElementName,
                additionalInfo = additionalProperties
            )
        )
    }

    /**
     * The URL is always attached under the key "link", and screenVariant is always empty.
     */
    fun logLinkClicked(screenName: String, url: String, uiElementName: String = "") {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                EVENT_TYPE_TAPPED,
                logLevel = INFO,
                screenName = screenName,
                screenVariant = "",
                uiElement = LINK,
                uiElementName = uiElementName,
                additionalInfo = mapOf("link" to url)
            )
        )
    }

    /**
     * Every parameter has a default, so logError() with no arguments still logs an "error" event
     * with empty screen and element strings.
     */
    fun logError(
        screenName: String = "",
        error: String? = null,
        eventName: String? = null,
        uiElement: String = ""
    ) {
        LoggerConvenience.logMobileEventStrict(
            MobileEvent(
                eventType = "error",
                screenName = screenName,
                screenVariant = "",
                eventName = eventName,
                uiElement = uiElement,
                uiElementName = "",
                additionalInfo = if (error.isNullOrBlank()) {
                    null
                } else {
                    mapOf("error" to error)
                },
                logLevel = "e"
            )
        )
    }

    @JvmOverloads
    fun logBackButtonPressed(screenName: String, screenVariant: String = "") {
        LoggerConvenience.logMobileEventLazy(
            MobileEvent(
                EVENT_TYPE_TAPPED,
                logLevel = INFO,
                screenName = screenName,
                screenVariant = screenVariant,
                uiElement = BUTTON,
                uiElementName = "back"
            )
        )
    }

    /**
     * Strict version of logNonUiEvent. It does not allow an event type other than NON_UI_EVENT or
     * a screen name other than NOT_APPLICABLE, but it does allow a variant and a log level.
     */
    fun logNonUiStrictEvent(
        eventName: String,
        otherProperties: Map<String, String>? = null,
        screenVariant: String? = null,
        logLevel: String = "i"
    ) {
        LoggerConvenience.logMobileEventStrict(
            MobileEvent(
                eventName = eventName,
                screenName = NOT_APPLICABLE,
                screenVariant = screenVariant,
                uiElement = NOT_APPLICABLE,
                uiElementName = null,
                logLevel = logLevel,
                eventType = NON_UI_EVENT,
                additionalInfo = otherProperties
            )
        )
    }

    // region Info Sheet related events

    override fun onInfoSheetDismissed() {
        // Reports the dismissal as a VIEW event with logUiEvent's default type "tapped", with both
        // the screen and element named "info sheet".
        logUiEvent(
            screenName = "info sheet",
            uiElementName = "info sheet",
            uiElement = VIEW,
            eventName = "INFO_SHEET_DISMISSED"
        )
    }

    override fun onInfoSheetDoneButtonClicked() {
        // Goes through logButtonClicked, so it ends up as a BUTTON "tapped" event on the lazy
        // path.
        logButtonClicked(
            screenName = "info sheet",
            uiElementName = "info sheet done button",
            eventName = "INFO_SHEET_DONE_BUTTON_CLICKED"
        )
    }

    /**
     * Lets a caller send a MobileEvent it built itself. strict comes first and has a default, so
     * Kotlin callers that omit it must pass event by name.
     */
    fun sendCustomLog(
        strict: Boolean = false,
        event: MobileEvent
    ) {
        // The flag picks the LoggerConvenience path: true goes to logMobileEventStrict and false,
        // the default, to logMobileEventLazy.
        if (strict) {
            LoggerConvenience.logMobileEventStrict(event)
        } else {
            LoggerConvenience.logMobileEventLazy(event)
        }
    }

    /**
     * Fixed strings used as event types, element names and log levels in every event this class
     * builds. Changing a value changes what is stored for events already being logged with that
     * name.
     */
    companion object {
        const val MULTI_SELECTED_BUTTONS = "Multiselect Buttons"
        const val EVENT_TYPE_TAPPED = "tapped"
        const val EVENT_TYPE_SWIPED = "swiped"
        const val EVENT_TYPE_SCROLLED = "scrolled"
        const val EVENT_TYPE_BEGAN_EDITING = "began editing"
        const val EVENT_TYPE_UNSELECTED = "unselected"
        const val EVENT_TYPE_SELECTED = "selected"
        const val NON_UI_EVENT = "non-UI event"
        const val NOT_APPLICABLE = "n/a"
        // ui elements
        const val ALERT = "alert"
        const val BUTTON = "button"
        const val CARD = "card"
        const val CAROUSEL = "carousel"
        const val CHECK_BOX = "check box"
        const val CONTENT = "content"
        const val DATE_PICKER = "date picker"
        const val FORM_FIELD = "form field"
        /**
         * INFO is a log level, not a UI element, even though it sits in this group. Most methods
         * here pass it as logLevel.
         */
        const val INFO = "i"
        const val LINK = "link"
        const val LIST_ITEM = "cell"
        const val MENU = "menu"
        const val SCROLL_VIEW = "scroll view"
        const val UI_ELEMENT_TOGGLE_BUTTON = "toggle button"
        const val VIEW = "view"
        const val ADDITIONAL_INFO = "info"
        const val EVENT_TYPE_SUCCESS = "success"
        const val EVENT_TYPE_WARNING = "warning"
        const val EULA = "eula"
        const val PRIVACY = "privacy policy"
        const val UI_ELEMENT_TEXT_HELP = "Help"
        const val ERROR = "error"
        /**
         * This is the level value logError sends as the literal "e".
         */
        const val LOG_LEVEL_ERROR = "e"
    }
}
