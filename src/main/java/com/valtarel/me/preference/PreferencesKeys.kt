/*
 * Defines the string keys under which the app's preference entries are saved, one constant per
 * entry; getDeviceId reads and fills DEVICE_ID. The string value is what gets stored, not the
 * constant's name. A constant can be renamed freely, but changing its value leaves any data saved
 * under the old string unread. Several values differ from their names, and some contain spaces or
 * capitals.
 */
package com.valtarel.me.preference

const val PREF_USER_SEEN_WELCOME_SHEET = "welcome_sheet_seen"

const val PREF_USER_SEEN_START_DATE_SHEET = "start_date_sheet_seen"

const val PREF_USER_SEEN_TOAST = "toast_seen"

const val PREF_SHOW_HEALTH_TRACKER_TILE = "show_health_tracker_tile"

/**
 * Keys with spaces, like this one and the next, are matched exactly as written.
 */
const val LAST_ACTIVE_TIME = "last active time"

const val PREF_BOOLEAN_INACTIVE_TIMEOUT = "inactive timeout"

/**
 * References to when user denied permission but chose "don't ask again".
 */
const val USER_PERMISSIONS_ALREADY_SHOWN = "post_notifications_permission_denied_permanently"
/**
 * Pairs with the key above; the two values share a prefix but are separate entries.
 */
const val USER_DENIED_PERMISSIONS_COUNT = "post_notifications_permission_denied"

// Notifications
const val KEY_REMINDER_NOTIFICATION_STATE = "key_notification_setting"
/**
 * These four keys store their own names in upper case, unlike the lowercase keys around them.
 */
const val KEY_MEDICATION_NOTIFICATIONS_STATE = "KEY_MEDICATION_NOTIFICATIONS_STATE"
const val KEY_CHECKLIST_REMINDER_CADENCE = "KEY_CHECKLIST_REMINDER_CADENCE"
const val HEALTH_DATE_REMINDER_NOTIFICATIONS_STATE = "HEALTH_DATE_REMINDER_NOTIFICATIONS_STATE"
const val KEY_STEP_COUNT_NOTIFICATIONS_STATE = "KEY_STEP_COUNT_NOTIFICATIONS_STATE"


const val PRODUCTION_NO_SSO = "production_no_sso"
const val IS_SSO_ENABLED = "is_sso_enabled"
const val NEED_TO_LOGOUT_SSO = "logout_sso"

// Device Id
const val DEVICE_ID = "device id"

const val PREF_USER_CONSENT_FOR_LOGGING = "user_consent_for_logging"
const val KEY_TASK_DATE = "key_task_date"
const val KEY_EMAIL = "key_email"
const val VERIFY_CODE_KEY = "verify_code"
const val MEMBER_ID_KEY = "verify_member_id"
const val REFERRAL_SOURCE_KEY = "verify_source"
const val PREF_ATTACHMENTS_ENABLED = "attachments_preference"
const val PREF_STRING_APP_SKU = "app_sku"
const val PREF_STRING_HOSPITAL_ID = "hospital_id"
const val KEY_SAME_USER_LOGGED_IN = "key_same_user_logged_in"
const val PREF_USER_CONSENTED_TO_SC_PRIVACY_POLICY = "user_consent_to_sc_privacy_policy"

const val ACTIVE_TRACKING_DIALOG = "active_tracking_dialog_called"
const val PREVIOUSLY_ACTIVE_TRACKING = "previously_active_tracking"

const val CONNECT_GOOGLE_FIT_PERMISSION = "connect_to_google_fit_dialog"
const val CONNECT_HEALTH_CONNECT_PERMISSION = "connect_to_health_connect_dialog"

const val PA_TASK_ENABLED = "physical_activity_task_enabled"

const val TASK_SOUND_COMPLETION = "task_sound_completion"

/**
 * Like the next key, its value says google_health where the constant name says HEALTH_CONNECT.
 */
const val HEALTH_CONNECT_PERMISSION_DATE = "google_health_permission_date"

const val SHOW_HEALTH_CONNECT_PERMISSION_SHEET_TWICE = "show_google_health_permission_sheet_again"

// When user taps to logout, record current time
const val USER_ATTEMPTED_LOGOUT_TIME = "when_user_pressed_logout"

const val SHOW_INSTRUCTIONS_BADGE_ABOVE = "show_instructions_badge_above"
const val DEEP_LINK_NAVIGATION = "deep_link_navigation"

const val HEALTH_REMINDERS_LIST_EXPANDED = "health_reminders_list_expanded"
const val MED_REMINDERS_LIST_EXPANDED = "medication_reminders_list_expanded"

const val CHECKLIST_ANIMATION_DISPLAYED = "checklist_animation_displayed"
const val SHOW_TASK_COMPLETION_SCREEN = "show_task_completion"

const val ENCRYPTED_HANDLER_NAME = "handler"
const val CUSTOM_KEY_SET_HANDLER = "custom_set_handler"

const val SKIP_CHECKING_CURRENT_USER = "skip_checking_user"
const val PREF_STRING_CUSTOM_DOMAIN = "custom domain"
const val PREF_STRING_CUSTOM_ENVIRONMENT = "custom environment"
const val BIOMETRIC_DEVICE_GOOGLE_FIT_TEASER_SHOWN = "shown google fit teaser"
/**
 * The trailing colon and space belong to the stored text, so any key built by appending to this
 * prefix keeps them.
 */
const val BIOMETRIC_DEVICE_PROMPT_SHOWN_FOR_TYPE_PREFIX = "shown device prompt for type: "

const val LAST_REQUEST_SUBMITTED_TIME_MS = "help_submitted_time"

const val PREVIOUS_RESOURCES_ENABLED_VALUE = "previous_resources_feature"

const val MESSAGE_SCREEN_VIEWED = "message_screen_viewed"
const val PROCEDURE_SCREEN_VIEWED = "procedure screen viewed"

/**
 * Despite the name, this value ends in step_count, and the next key only adds _value, so the two
 * differ by that suffix alone.
 */
const val LAST_MANUAL_EDIT_DATE = "last_manual_step_count"

const val LAST_MANUAL_VALUE = "last_manual_step_count_value"

/**
 * The value carries a me_screen prefix that the constant name leaves out.
 */
const val SORT_ORDER = "me_screen_sort_order"
