/*
 * Calls removePref on the passed SharedPreferences for the connect_to_health_connect_dialog key,
 * as a suspend call.
 */
package com.valtarel.me.login

import android.content.SharedPreferences
import com.valtarel.me.preference.removePref

internal suspend fun clearHealthConnectDialogPref(preferences: SharedPreferences) =
  preferences.removePref("connect_to_health_connect_dialog")
