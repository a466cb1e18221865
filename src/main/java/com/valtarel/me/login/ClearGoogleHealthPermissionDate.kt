/*
 * Calls removePref on the passed SharedPreferences for the google_health_permission_date key, as a
 * suspend call.
 */
package com.valtarel.me.login

import android.content.SharedPreferences
import com.valtarel.me.preference.removePref

internal suspend fun clearGoogleHealthPermissionDate(preferences: SharedPreferences) =
  preferences.removePref("google_health_permission_date")
