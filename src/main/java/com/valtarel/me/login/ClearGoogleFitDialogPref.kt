/*
 * Calls removePref on the passed SharedPreferences for the connect_to_google_fit_dialog key, as a
 * suspend call.
 */
package com.valtarel.me.login

import android.content.SharedPreferences
import com.valtarel.me.preference.removePref

internal suspend fun clearGoogleFitDialogPref(preferences: SharedPreferences) =
  preferences.removePref("connect_to_google_fit_dialog")
