/*
 * Calls removePref on the passed SharedPreferences for the
 * show_google_health_permission_sheet_again key, as a suspend call.
 */
package com.valtarel.me.login

import android.content.SharedPreferences
import com.valtarel.me.preference.removePref

internal suspend fun clearGoogleHealthSheetPref(preferences: SharedPreferences) =
  preferences.removePref("show_google_health_permission_sheet_again")
