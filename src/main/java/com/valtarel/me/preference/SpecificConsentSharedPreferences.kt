package com.valtarel.me.preference

import android.content.SharedPreferences

import com.valtarel.me.model.ConsentSignature
import com.valtarel.me.util.di.getUserSessionScope

import org.koin.core.qualifier.named

object SpecificConsentSharedPreferences {

    private const val UNSET_VALUE = -1

    /**
     * Returns null unless both the consented and answered-date keys exist for this moduleId, so a
     * half-written entry never produces a signature.
     */
    fun getSignature(moduleId: Int): ConsentSignature? {
        return if (hasConsent(moduleId)) {
            ConsentSignature(moduleId,
                    answeredDate = readAnsweredDate(moduleId),
                    consented = readConsented(moduleId))
        } else {
            null // No consent answered for this moduleId
        }
    }

    fun setSignature(signature: ConsentSignature) {
        // Both moduleId and answeredDate must be non-null here, or this throws before or between
        // the two writes. Consented is written first, so getSignature only sees the entry once the
        // date is written too.
        saveConsented(signature.moduleId!!, signature.consented)
        saveAnsweredDate(signature.moduleId!!, signature.answeredDate!!)
    }

    // region Private

    private fun readAnsweredDate(moduleId: Int): Long {
        return preferences.getLong(answeredDateKey(moduleId), UNSET_VALUE.toLong())
    }

    private fun readConsented(moduleId: Int): Boolean? {
        // A stored -1 (a null consented) or a missing key reads back as null.
        return preferences.getInt(consentedKey(moduleId), UNSET_VALUE).toBoolean()
    }

    private fun hasConsent(moduleId: Int): Boolean {
        return preferences.contains(consentedKey(moduleId)) &&
                preferences.contains(answeredDateKey(moduleId))
    }

    private fun consentedKey(moduleId: Int): String {
        // Keys are per module, e.g. moduleId 7 gives "key_specific_consent_consented_for_id_7".
        return "key_specific_consent_consented_for_id_$moduleId"
    }

    private fun answeredDateKey(moduleId: Int): String {
        return "key_specific_consent_answered_date_for_id_$moduleId"
    }

    // region Setters

    private fun saveAnsweredDate(moduleId: Int, answeredDate: Long) {
        preferences.setLongPref(answeredDateKey(moduleId), answeredDate)
    }

    private fun saveConsented(moduleId: Int, consented: Boolean?) {
        preferences.setIntPref(consentedKey(moduleId), consented.toIntValue())
    }

    // endregion
    // endregion

    private val preferences: SharedPreferences
        get() = getUserSessionScope().get(named("PER_USER_PREFERENCES"))
}

// region Transformer functions between stored int values and Boolean

/**
 * Converts a stored int value to a nullable Boolean.
 *
 * @return true for 1, false for 0, null for any other value.
 */
private fun Int.toBoolean(): Boolean? {
    return when (this) {
        0 -> false
        1 -> true
        else -> null
    }
}

/**
 * Converts a nullable Boolean to the int value that is stored.
 *
 * @return 0 if false, 1 if true, -1 if null.
 */
private fun Boolean?.toIntValue(): Int {
    return when (this) {
        false -> 0
        true -> 1
        null -> -1
    }
}

// endregion
