/*
 * Calls removePref with the default_conversation_id key on the SharedPreferences the caller
 * supplies.
 */
package com.valtarel.me.login

import android.content.SharedPreferences
import com.valtarel.me.preference.removePref

internal suspend fun clearDefaultConversationId(preferences: SharedPreferences) =
  preferences.removePref("default_conversation_id")
