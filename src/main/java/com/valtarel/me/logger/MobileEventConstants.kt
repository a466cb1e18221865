/*
 * Holds only compile-time string constants, with no functions or state, grouped by prefix: SCREEN_
 * for screen names, SCREEN_VARIANT_ for qualifiers, EVENT_ for event identifiers, ELEMENT_ for
 * element labels, plus a few key and INFO_ names. Because every member is a const val, Kotlin
 * copies each value into the referencing code at compile time, so a changed value only reaches
 * callers once they are recompiled. Several values are spelled differently from their constant
 * names, so searching by the string itself is more reliable than searching by the name.
 */
package com.valtarel.me.logger

object MobileEventConstants {
    /**
     * Unprefixed value, spelled in lowercase like the screen names below rather than in the upper
     * snake case of the EVENT_ values.
     */
    const val UNKNOWN = "unknown"

    /**
     * Holds "ME_FEED" in upper snake case, unlike every other SCREEN_ value in this object, which
     * is lowercase words separated by spaces.
     */
    const val SCREEN_ME_TAB = "ME_FEED"
    const val SCREEN_BLOOD_GLUCOSE_CHART = "blood glucose details"
    const val SCREEN_BLOOD_PRESSURE_CHART = "blood pressure details"
    const val SCREEN_WEIGHT_CHART = "weight details"
    const val SCREEN_DEVICE_LIST = "device list"
    const val SCREEN_BLUETOOTH_PAIRING = "bluetooth pairing"
    /**
     * The value "paired devices" does not repeat the CONNECTED wording of the constant name.
     */
    const val SCREEN_CONNECTED_DEVICES = "paired devices"
    const val SCREEN_CONNECTED_DEVICE_DETAILS = "device details"
    /**
     * Same string as ELEMENT_ME_FEED_WIDGET_SORT_SHEET, so the value alone cannot tell which of
     * the two constants produced it.
     */
    const val SCREEN_WIDGET_SORT_SHEET = "widget sort sheet"
    const val SCREEN_FEATURE_PROMPT = "feature prompt"
    const val SCREEN_INFO_SHEET = "info sheet"
    /**
     * Variant values are bare qualifiers such as "landscape" or "searching" and do not repeat any
     * screen name.
     */
    const val SCREEN_VARIANT_LANDSCAPE = "landscape"
    const val SCREEN_VARIANT_PORTRAIT = "portrait"

    const val SCREEN_VARIANT_GLUCOMETER = "glucose meter"
    const val SCREEN_VARIANT_INSTRUCTIONS = "instructions"
    const val SCREEN_VARIANT_SEARCHING = "searching"
    const val SCREEN_VARIANT_READING_FAILED = "reading failed"
    const val SCREEN_VARIANT_PAIRING_FAILED = "pairing failed"
    const val SCREEN_VARIANT_PAIRING_COMPLETED = "pairing completed"
    const val SCREEN_VARIANT_READING_FOUND = "reading found"
    const val SCREEN_VARIANT_READING_COMPLETED = "reading completed"
    const val SCREEN_VARIANT_BLOOD_GLUCOSE = "blood glucose"
    const val SCREEN_VARIANT_WEIGHT = "weight"

    /**
     * EVENT_ values are upper snake case, and for most ME_FEED_ ones the value matches the name
     * after the prefix, e.g. EVENT_ME_FEED_APPEAR holds "ME_FEED_APPEAR".
     */
    const val EVENT_ME_FEED_APPEAR = "ME_FEED_APPEAR"
    const val EVENT_ME_FEED_DISAPPEAR = "ME_FEED_DISAPPEAR"
    const val EVENT_ME_FEED_SCROLLED_DOWN = "ME_FEED_SCROLLED_DOWN"
    const val EVENT_ME_FEED_SCROLLED_UP = "ME_FEED_SCROLLED_UP"
    const val EVENT_ME_FEED_SCROLLED_TO_BOTTOM = "ME_FEED_SCROLLED_TO_BOTTOM"
    const val EVENT_ME_FEED_BLOOD_SUGAR_WIDGET_CLICKED = "ME_FEED_BLOOD_SUGAR_WIDGET_CLICKED"
    const val EVENT_ME_FEED_BLOOD_PRESSURE_WIDGET_CLICKED = "ME_FEED_BLOOD_PRESSURE_WIDGET_CLICKED"
    const val EVENT_ME_FEED_WEIGHT_WIDGET_CLICKED = "ME_FEED_WEIGHT_WIDGET_CLICKED"

    /**
     * The value adds SUBSCRIPTION, which the constant name leaves out, so the name and the value
     * cannot be matched by wording alone.
     */
    const val EVENT_ME_FEED_MATERNITY_PROCEDURE_WIDGET_CLICKED = "ME_FEED_MATERNITY_PROCEDURE_SUBSCRIPTION_WIDGET_CLICKED"
    const val EVENT_ME_FEED_EDIT_GENERAL_PROCEDURE_BUTTON_CLICKED = "ME_FEED_EDIT_GENERAL_PROCEDURE_BUTTON_CLICKED"
    const val EVENT_ME_FEED_EDIT_DISCHARGE_DATE_BUTTON_CLICKED = "ME_FEED_EDIT_DISCHARGE_DATE_BUTTON_CLICKED"

    const val EVENT_ME_FEED_ENABLE_STEP_TRACKING_BUTTON_CLICKED =
        "ME_FEED_ENABLE_STEP_TRACKING_BUTTON_CLICKED"
    const val EVENT_ME_FEED_EDIT_STEP_COUNT_BUTTON_CLICKED =
        "ME_FEED_EDIT_STEP_COUNT_BUTTON_CLICKED"

    const val EVENT_ME_FEED_WIDGET_SORT_ICON_CLICKED = "ME_FEED_WIDGET_SORT_ICON_CLICKED"
    const val EVENT_ME_FEED_WIDGET_SORT_SHEET_SAVE_BUTTON_CLICKED =
        "ME_FEED_WIDGET_SORT_SHEET_SAVE_BUTTON_CLICKED"
    const val EVENT_ME_FEED_WIDGET_SORT_SHEET_APPEARED = "ME_FEED_WIDGET_SORT_SHEET_APPEARED"
    const val EVENT_ME_FEED_WIDGET_SORT_SHEET_DISAPPEARED =
        "ME_FEED_WIDGET_SORT_SHEET_DISAPPEARED"

    const val EVENT_ME_FEED_CHECKLIST_INFO_BUTTON_CLICKED =
        "ME_FEED_CHECKLIST_INFO_BUTTON_CLICKED"
    const val EVENT_ME_FEED_CHECKLIST_INFO_SHEET_APPEARED =
        "ME_FEED_CHECKLIST_INFO_SHEET_APPEARED"

    /**
     * In the three chart groups the date range values add _BUTTON before _CLICKED, e.g.
     * EVENT_WEIGHT_NEXT_DATE_RANGE_CLICKED holds "WEIGHT_NEXT_DATE_RANGE_BUTTON_CLICKED".
     */
    const val EVENT_BLOOD_GLUCOSE_NEXT_DATE_RANGE_CLICKED =
        "BLOOD_GLUCOSE_NEXT_DATE_RANGE_BUTTON_CLICKED"
    const val EVENT_BLOOD_GLUCOSE_PREVIOUS_DATE_RANGE_CLICKED =
        "BLOOD_GLUCOSE_PREVIOUS_DATE_RANGE_BUTTON_CLICKED"
    const val EVENT_BLOOD_GLUCOSE_CHART_ENTER_FULL_SCREEN =
        "BLOOD_GLUCOSE_CHART_ENTER_FULL_SCREEN"
    const val EVENT_BLOOD_GLUCOSE_CHART_EXIT_FULL_SCREEN =
        "BLOOD_GLUCOSE_CHART_EXIT_FULL_SCREEN"
    const val EVENT_BLOOD_GLUCOSE_SHARE_BUTTON_CLICKED = "BLOOD_GLUCOSE_SHARE_BUTTON_CLICKED"
    const val EVENT_BLOOD_GLUCOSE_READING_LIST_SCROLL = "BLOOD_GLUCOSE_READING_LIST_SCROLL"
    const val EVENT_BLOOD_GLUCOSE_CHART_SCROLL = "BLOOD_GLUCOSE_CHART_SCROLL"
    /**
     * The ON_RESUME and ON_PAUSE constants hold VIEW_APPEAR and VIEW_DISAPPEAR values, in the same
     * form as the blood pressure and weight groups below.
     */
    const val EVENT_BLOOD_GLUCOSE_VIEW_ON_RESUME ="BLOOD_GLUCOSE_VIEW_APPEAR"
    const val EVENT_BLOOD_GLUCOSE_VIEW_ON_PAUSE ="BLOOD_GLUCOSE_VIEW_DISAPPEAR"

    /**
     * Same nine members as the blood glucose group, with BLOOD_PRESSURE_ in place of
     * BLOOD_GLUCOSE_ in every value; the weight group below repeats the pattern with WEIGHT_.
     */
    const val EVENT_BLOOD_PRESSURE_NEXT_DATE_RANGE_CLICKED = "BLOOD_PRESSURE_NEXT_DATE_RANGE_BUTTON_CLICKED"
    const val EVENT_BLOOD_PRESSURE_PREVIOUS_DATE_RANGE_CLICKED ="BLOOD_PRESSURE_PREVIOUS_DATE_RANGE_BUTTON_CLICKED"
    const val EVENT_BLOOD_PRESSURE_CHART_ENTER_FULL_SCREEN = "BLOOD_PRESSURE_CHART_ENTER_FULL_SCREEN"
    const val EVENT_BLOOD_PRESSURE_CHART_EXIT_FULL_SCREEN = "BLOOD_PRESSURE_CHART_EXIT_FULL_SCREEN"
    const val EVENT_BLOOD_PRESSURE_SHARE_BUTTON_CLICKED = "BLOOD_PRESSURE_SHARE_BUTTON_CLICKED"
    const val EVENT_BLOOD_PRESSURE_READING_LIST_SCROLL = "BLOOD_PRESSURE_READING_LIST_SCROLL"
    const val EVENT_BLOOD_PRESSURE_CHART_SCROLL = "BLOOD_PRESSURE_CHART_SCROLL"
    const val EVENT_BLOOD_PRESSURE_VIEW_ON_RESUME ="BLOOD_PRESSURE_VIEW_APPEAR"
    const val EVENT_BLOOD_PRESSURE_VIEW_ON_PAUSE ="BLOOD_PRESSURE_VIEW_DISAPPEAR"

    const val EVENT_WEIGHT_NEXT_DATE_RANGE_CLICKED = "WEIGHT_NEXT_DATE_RANGE_BUTTON_CLICKED"
    const val EVENT_WEIGHT_PREVIOUS_DATE_RANGE_CLICKED = "WEIGHT_PREVIOUS_DATE_RANGE_BUTTON_CLICKED"
    const val EVENT_WEIGHT_CHART_ENTER_FULL_SCREEN = "WEIGHT_CHART_ENTER_FULL_SCREEN"
    const val EVENT_WEIGHT_CHART_EXIT_FULL_SCREEN = "WEIGHT_CHART_EXIT_FULL_SCREEN"
    const val EVENT_WEIGHT_SHARE_BUTTON_CLICKED = "WEIGHT_SHARE_BUTTON_CLICKED"
    const val EVENT_WEIGHT_READING_LIST_SCROLL = "WEIGHT_READING_LIST_SCROLL"
    const val EVENT_WEIGHT_CHART_SCROLL = "WEIGHT_CHART_SCROLL"
    const val EVENT_WEIGHT_VIEW_ON_RESUME ="WEIGHT_VIEW_APPEAR"
    const val EVENT_WEIGHT_VIEW_ON_PAUSE ="WEIGHT_VIEW_DISAPPEAR"

    const val EVENT_INFO_SHEET_DONE_BUTTON_CLICKED = "INFO_SHEET_DONE_BUTTON_CLICKED"
    const val EVENT_INFO_SHEET_DISMISSED = "INFO_SHEET_DISMISSED"

    /**
     * These values are lowercase snake case and do not start with a screen or feature word, unlike
     * the other EVENT_ values.
     */
    const val EVENT_DYNAMIC_LINK_RECEIVED = "received_dynamic_link"
    const val EVENT_DYNAMIC_LINK_NAVIGATED = "navigate_to_destination"
    const val EVENT_DYNAMIC_LINK_DELAYED = "delayed_link"
    const val EVENT_DYNAMIC_LINK_OPENED_DELAYED = "opened_delayed_link"

    /**
     * ELEMENT_NAME_ values are lowercase words separated by spaces.
     */
    const val ELEMENT_NAME_YES = "yes"
    const val ELEMENT_NAME_NO = "no"

    const val ELEMENT_NAME_NEW_DEVICE = "new device"
    const val ELEMENT_NAME_ADD_DEVICE = "add device"
    const val ELEMENT_NAME_CANCEL = "cancel"
    const val ELEMENT_NAME_READING = "reading"
    const val ELEMENT_NAME_SYNC_WITH_DEVICE = "sync with device"
    /**
     * EXPAND and COLLAPSE hold "enter full screen" and "exit full screen", and SHARE below holds
     * "share csv", so these values carry wording that their names leave out.
     */
    const val ELEMENT_NAME_EXPAND = "enter full screen"
    const val ELEMENT_NAME_COLLAPSE = "exit full screen"
    const val ELEMENT_NAME_DATE_RANGE_PREV = "previous date range"
    const val ELEMENT_NAME_DATE_RANGE_NEXT = "next date range"
    const val ELEMENT_NAME_BLOOD_GLUCOSE_CHART = "blood glucose chart"
    const val ELEMENT_NAME_BLOOD_PRESSURE_CHART = "blood pressure chart"
    const val ELEMENT_NAME_WEIGHT_CHART = "weight chart"
    const val ELEMENT_NAME_CONNECT_DEVICE = "connect device"
    const val ELEMENT_NAME_SYNC = "sync"
    const val ELEMENT_NAME_RE_SYNC = "re-sync"
    const val ELEMENT_NAME_SHARE = "share csv"
    const val ELEMENT_NAME_BLOOD_PRESSURE_READING_LIST = "blood pressure readings list"
    const val ELEMENT_NAME_BLOOD_GLUCOSE_LIST = "blood glucose readings list"
    const val ELEMENT_NAME_WEIGHT_LIST = "weight readings list"
    const val ELEMENT_NAME_REMOVE_DEVICE = "remove device"
    const val ELEMENT_NAME_MAKE_PRIMARY = "make primary"
    const val ELEMENT_NAME_FILTER = "filter chart"
    const val ELEMENT_NAME_OK = "ok"
    const val ELEMENT_NAME_DISMISS = "dismiss"

    const val ELEMENT_NAME_NO_THANKS = "no thanks"
    const val ELEMENT_NAME_GET_STARTED = "get started"

    /**
     * These values drop the "me feed" wording and mostly end in the kind of element, such as
     * "widget", "button", "icon" or "sheet"; ELEMENT_ME_FEED itself holds "me feed".
     */
    const val ELEMENT_ME_FEED_WEIGHT_WIDGET = "weight widget"
    const val ELEMENT_ME_FEED_BLOOD_PRESSURE_WIDGET = "blood pressure widget"
    const val ELEMENT_ME_FEED_BLOOD_SUGAR_WIDGET = "blood sugar widget"
    const val ELEMENT_ME_FEED_MATERNITY_PROCEDURE_SUBSCRIPTION_WIDGET =
        "maternity procedure subscription widget"
    const val ELEMENT_ME_FEED = "me feed"
    const val ELEMENT_ME_FEED_EDIT_GENERAL_PROCEDURE_BUTTON = "edit general procedure button"
    const val ELEMENT_ME_FEED_EDIT_DISCHARGE_DATE_BUTTON = "edit discharge date button"
    const val ELEMENT_ME_FEED_WIDGET_SORT_ICON = "widget sort icon"
    const val ELEMENT_ME_FEED_WIDGET_SORT_SHEET_SAVE_BUTTON = "widget sort sheet save button"
    const val ELEMENT_ME_FEED_ENABLE_STEP_TRACKING_BUTTON = "enable step tracking button"
    const val ELEMENT_ME_FEED_EDIT_STEP_COUNT_BUTTON = "edit step count button"
    const val ELEMENT_ME_FEED_WIDGET_SORT_SHEET = "widget sort sheet"
    const val ELEMENT_ME_FEED_CHECKLIST_INFO_BUTTON = "checklist info button"
    const val ELEMENT_ME_FEED_CHECKLIST_INFO_SHEET = "checklist info sheet"

    /**
     * ELEMENT_STEPS_EDIT_SAVE holds just "save", while its goal counterpart holds "save goal".
     */
    const val ELEMENT_STEPS_BUTTON = "edit steps"
    const val ELEMENT_STEPS_EDIT_SAVE = "save"
    const val ELEMENT_STEPS_GOAL_BUTTON = "edit goal"
    const val ELEMENT_STEPS_GOAL_SAVE = "save goal"
    const val ELEMENT_INFO_ICON = "info"

    /**
     * Key values are camelCase or single words, unlike the space-separated labels around them.
     */
    const val INDEX_KEY = "index"
    const val DEVICE_NAME_KEY = "deviceName"

    /**
     * INFO_SHEET_DONE_BUTTON has no ELEMENT_ prefix but holds a space-separated label like the
     * ELEMENT_ values, while the three INFO_ names after it hold single lowercase words.
     */
    const val INFO_SHEET_DONE_BUTTON = "info sheet done button"
    const val INFO_URL = "url"
    const val INFO_DEEPLINK = "deeplink"
    const val INFO_DESTINATION = "destination"

    /**
     * These SCREEN_ constants use the same lowercase, space-separated form as the screen names at
     * the top of the object.
     */
    const val SCREEN_OCR_CAMERA_VIEW = "ocr camera view"
    const val SCREEN_NEW_DEVICE_INTEGRATION = "new device integration"
    const val SCREEN_TEXTBOX_SURVEY_QUESTION = "textbox survey question"
    const val SCREEN_PHYSICAL_ACTIVITY = "physical activity task"
    const val SCREEN_SELECT_BIOMETRIC_READING = "select biometric reading"
    const val SCREEN_VARIANT_GOOGLE_FIT_TEASER = "google fit teaser"
    const val SCREEN_VARIANT_COMPLETION_MESSAGE = "completion message"

}
