/*
 * Keeps two booleans in SharedPreferences under fixed keys, with a getter and setter for each. The
 * caller passes the preferences instance, so a value is only read back from the same instance it
 * was written to.
 */
package com.valtarel.me.ui.profile

import android.content.SharedPreferences
import com.valtarel.me.preference.getBooleanPref
import com.valtarel.me.preference.setBooleanPref

/**
 * Whether the profile's reminder lists are shown expanded; both start collapsed.
 */
private const val PREF_MEDICATION_REMINDERS_LIST_EXPANDED = "medication_reminders_list_expanded"
/**
 * Changing either key makes previously stored choices unreachable, so the list reads as collapsed
 * again.
 */
private const val PREF_HEALTH_REMINDERS_LIST_EXPANDED = "health_reminders_list_expanded"

fun getMedicationRemindersListExpanded(preferences: SharedPreferences): Boolean =
    preferences.getBooleanPref(PREF_MEDICATION_REMINDERS_LIST_EXPANDED, false)

fun setMedicationRemindersListExpanded(preferences: SharedPreferences, expanded: Boolean) {
    preferences.setBooleanPref(PREF_MEDICATION_REMINDERS_LIST_EXPANDED, expanded)
}

fun getHealthRemindersListExpanded(preferences: SharedPreferences): Boolean =
    preferences.getBooleanPref(PREF_HEALTH_REMINDERS_LIST_EXPANDED, false)

fun setHealthRemindersListExpanded(preferences: SharedPreferences, expanded: Boolean) {
    preferences.setBooleanPref(PREF_HEALTH_REMINDERS_LIST_EXPANDED, expanded)
}
