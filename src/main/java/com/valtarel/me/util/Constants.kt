/*
 * Holds app-wide constants grouped in nested objects and read as Constants.Group.NAME; the private
 * constructor keeps the outer class from being instantiated. Most groups are fixed values, but the
 * two Language properties are recomputed from the current default locale on every read, so a
 * locale change shows up on the next access. The custom field ID groups come as a production set
 * and a non-production set with matching names, so callers pick an environment by choosing the
 * object.
 */
package com.valtarel.me.util

import java.util.Locale

class Constants private constructor() {
    object Auth {
            const val BOOTSTRAP_ACCOUNT_TYPE = "com.example.accounts"
    }

    object Language {
        val locale: String
            get() {
            var language = Locale.getDefault().language
            if (Locale.getDefault().toString() == "fr_HT") {
                language = "ht"
            }
            return language
        }

        val lang: String
            get() {
                var lang = Locale.ENGLISH.isO3Country
                if (Locale.getDefault()
                        .language == "es"
                ) lang = Locale.getDefault().language
                return lang
            }
    }

    /**
     * Staging and production names come in pairs so the same event kind can be sent to a separate
     * stream for each environment.
     */
    object LoggingStreamName {
        const val STAGING_CONTEXT = "staging-context"
        const val PRODUCTION_CONTEXT = "production-context"
        const val STAGING_MOBILE_EVENT = "staging-mobile_event"
        const val PRODUCTION_MOBILE_EVENT = "production-mobile_event"
    }

    object QualtricsIds {
        const val BRAND_ID = "YOUR_QUALTRICS_BRAND_ID"
        const val PROJECT_ID = "YOUR_QUALTRICS_PROJECT_ID"

    }

    object QualtricsQAIds {
        const val BRAND_ID = "YOUR_QUALTRICS_QA_BRAND_ID"
        const val PROJECT_ID = "YOUR_QUALTRICS_QA_PROJECT_ID"
    }

    object PriorityApp {
        const val appSku: String = "PartnerAppSku"
    }

    object ZendeskCustomFieldIdsForPROD {
        /**
         * The explicit Long type gives every ID the same type; most of these values exceed the Int
         * range, but smaller ones such as ACCESS_CODE would otherwise be inferred as Int.
         */
        const val REQUESTER_NAME:Long = 360010206432
        const val REQUESTER_EMAIL:Long = 360010206612
        const val REQUESTER_PHONE_NUMBER:Long = 360010206452
        const val MEMBER_ID:Long = 11882216846868
        const val HOSPITAL_ID:Long = 11882212780820
        const val INVITED_BY:Long = 13747622286100
        const val CAREGIVER_STATUS:Long = 11882214977812
        const val STATE_OF_RESIDENCE:Long = 11882193647380
        const val ACCESS_CODE:Long = 80994367
        const val DOB:Long = 11882218003220

        const val APP_VERSION:Long = 24038508
        const val DEVICE_TYPE:Long = 24030237
        const val LANGUAGE:Long = 80994427
        const val DEVICE_VERSION:Long = 43264107
        const val DEVICE_ID:Long = 360032258632
    }

    object ZendeskCustomFieldIdsForNonPROD {
        const val REQUESTER_NAME:Long = 360009159951
        const val REQUESTER_EMAIL:Long = 360040561871
        const val REQUESTER_PHONE_NUMBER:Long = 360040625692
        const val MEMBER_ID:Long = 11717091251476
        const val HOSPITAL_ID:Long = 11716996531348
        const val INVITED_BY:Long = 13753610200852
        const val CAREGIVER_STATUS:Long = 11717051507732
        const val STATE_OF_RESIDENCE:Long = 11717137332884
        const val ACCESS_CODE:Long = 360040625372
        const val DOB:Long = 11717133868052

        const val APP_VERSION:Long = 7258667723028
        const val DEVICE_TYPE:Long = 7258664378388
        const val LANGUAGE:Long = 360040625392
        const val DEVICE_VERSION:Long = 7258685643156
        const val DEVICE_ID:Long = 7258629829780
    }

    object Preferences {
        const val PER_APP_KEY = "PerAppSharedPreferences"
        const val PER_USER_SUBKEY = "PerUserSharedPreferences_"
    }

    object Extra {
        const val SCROLL_TO_STEP_COUNT = "scroll_to_step_count"
        const val WEB_VIEW_META = "web_view_meta"
    }

    object Notification {
        /**
         * Each notification kind has its own ID, so on Android posting again under that ID
         * replaces the earlier notification of that kind.
         */
        const val MEDICATION_NOTIFICATION_ID = 2000
        const val PASSIVE_TRACKING_NOTIFICATION_ID = 3000
        const val CHECKLIST_NOTIFICATION_ID = 4000
        const val PROGRAM_DATE_NOTIFICATION_ID = 5000
    }

    object PostPermissions {
        /**
         * 222 is the request code to match in the permission result callback; the second value
         * caps how many times the prompt is offered.
         */
        const val requestCodeForPostNotifications = 222
        const val maxNumberOfTimesPermissionsShouldBeShown = 2
    }
}
