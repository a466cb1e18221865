/*
 * Removes the last_manual_step_count_value key from the injected SharedPreferences through the
 * removePref extension when run is called.
 */
package com.valtarel.me.login

import android.content.SharedPreferences

import com.valtarel.me.preference.removePref

class ClearStepCountPrefTask(
    private val preferences: SharedPreferences
) {

    suspend fun run() {
        preferences.removePref("last_manual_step_count_value")
    }
}
