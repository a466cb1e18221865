/*
 * Maps the category id carried by a push message to an enum constant, with two feature flags that
 * can force the care-program request outcome.
 */
package com.valtarel.me.notifications

import android.text.TextUtils
import timber.log.Timber

enum class PushCategory(val id: String) {

    MEDICATIONS("com.wellframe.medications"),
    MESSAGES("com.wellframe.messages"),
    MESSAGE_DELETE("com.wellframe.messages.delete"),
    INSTRUCTIONS("com.wellframe.instructions"),
    BASIC_REMINDERS("com.wellframe.reminders"),
    TASKS("com.wellframe.tasks"),
    CAREGIVER_APPROVED("com.wellframe.caregiver_approved"),
    CARE_PROGRAM_REQUEST_APPROVED("com.wellframe.care_program_request_approved"),
    CARE_PROGRAM_REQUEST_DECLINED("com.wellframe.care_program_request_declined"),

    ;

    companion object {
        @JvmStatic
        fun resolve(id: String?): PushCategory? {
            values().forEach { pushCategory ->
                if (featureFlagRepository.isFeatureFlagEnabled("Declined Care Program Requests")) {
                    Timber.d("Care Program Declined Mock turned on")
                    return PushCategory.CARE_PROGRAM_REQUEST_DECLINED
                }

                if (featureFlagRepository.isFeatureFlagEnabled("Approved Care Program Requests")) {
                    Timber.d("Care Program Approved Mock turned on")
                    return PushCategory.CARE_PROGRAM_REQUEST_APPROVED
                }

                if (TextUtils.equals(id, pushCategory.id)) {
                    return pushCategory
                }
            }
            // Reached for an unknown or null id when neither flag is on.
            return null
        }
    }
}
